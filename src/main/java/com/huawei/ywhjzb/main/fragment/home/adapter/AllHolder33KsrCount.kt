/*
 * Binds a type 33 list row by writing the expand and reduce values from its ksrCount into two
 * count text views. It then wires two tap areas that open the same host list route through
 * ARouter. Both taps pass the row's department and app names, and only hostListType ("1" for the
 * department area, "2" for the application area) tells them apart.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData

class AllHolder33KsrCount(itemView: View) : AllBaseHolder(itemView) {

    override fun bindData(data: AllBeansData?) {
        val itemView = this.itemView

        // 1. 绑定数据
        if (data != null && data.type == 33) {
            val ksrCount = data.ksrCount
            // When data is null, has another type, or has no ksrCount, nothing is written, so the
            // text views keep whatever text they already had.
            if (ksrCount != null) {
                itemView.findViewById<TextView>(R.id.tvDepartmentCount).text = ksrCount.expand.toString()
                itemView.findViewById<TextView>(R.id.tvApplicationCount).text = ksrCount.reduce.toString()
            }
        }

        // 2. 点击事件：Department
        itemView.findViewById<View>(R.id.bgDepartment).click {
            // The lambda reads data when the tap happens, so a null data sends null name extras.
            ARouter.getInstance()
                .build("/ywhjzb/resource/KsrHostListActivity")
                .withString("deptName", data?.departmentName)
                .withString("applicationName", data?.appName)
                .withString("hostListType", "1")
                .navigation()
        }

        // 3. 点击事件：Application
        itemView.findViewById<View>(R.id.bgApplication).click {
            ARouter.getInstance()
                .build("/ywhjzb/resource/KsrHostListActivity")
                .withString("deptName", data?.departmentName)
                .withString("applicationName", data?.appName)
                .withString("hostListType", "2")
                .navigation()
        }
    }
}
