/*
 * Collects data binding variable ids and values that BaseVMFragment copies into the binding after
 * inflation.
 */
package com.common.base

import android.util.SparseArray

/**
 * <pre>
 *     desc   : DataBinding配置项
 * </pre>
 */
class DataBindingConfig {
    val bindingParams = SparseArray<Any>()

    /**
     * 添加BR参数
     */
    fun addBindingParam(variableId: Int, any: Any): DataBindingConfig {
        // The first value added for an id wins, and later ones are ignored.
        if (bindingParams.get(variableId) == null) {
            bindingParams.put(variableId, any)
        }
        return this
    }
}
