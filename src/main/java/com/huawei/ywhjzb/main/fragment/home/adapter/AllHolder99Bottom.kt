/*
 * Holder for the bottom list item, whose bind ignores its data and leaves the view untouched.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData

class AllHolder99Bottom(itemView: View) : AllBaseHolder(itemView) {
    override fun bindData(data: AllBeansData?) {
    }
}
