/*
 * Holds a required index string; name and id are nullable but have no defaults, so callers must
 * pass them.
 */
package com.huawei.ywhjzb.main.fragment.home.model

data class TableDataBean(val index: String,val name: String?,val id: String?)
