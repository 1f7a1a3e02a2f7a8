/*
 * Defines the events a view model posts on loadState; BaseVMFragment maps each one to a loading,
 * toast, dialog, refresh or empty action, and msg carries the text for states that show one.
 */
package com.common.base

sealed class LoadState(var msg: String?) {
    /**
     * 加载中
     */
    class Loading(msg: String? = "") : LoadState(msg)

    /**
     * 加载完成
     */
    class Success(msg: String = "") : LoadState(msg)

    /**
     * 加载失败
     */
    class Fail(msg: String = "") : LoadState(msg)

    class ShowToast(msg: String? = null) : LoadState(msg)

    /**
     * 显示Dialog继续使用当前界面
     */
    class ShowDialog(msg: String? = null) : LoadState(msg)

    /**
     * 显示Dialog，并finish当前界面 (返回父级界面)
     */
    class ShowDialogAndFinishCurrentActivity(msg: String? = null) : LoadState(msg)

    /**
     * 结束下拉刷新或上拉加载
     */
    class FinishRefreshOrLoadMore : LoadState(null)

    class OnEmpty : LoadState(null)
}
