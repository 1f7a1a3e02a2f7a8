/*
 * Binds the type-77 home row with four counts and makes its first area open the resource list for
 * hosts. The counts are filled only when sytjData is present and the row is flagged as application
 * data. The click handler is set on every bind whatever the type, passing level "host" and the
 * row's departmentName, which is null when data is null.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData

class AllHolder77AppYunZiYuanGaiLan(itemView: View) : AllBaseHolder(itemView) {
    override fun bindData(data: AllBeansData?) {
        if (data?.type == 77) {
            val sytjData = data.sytjData
            if (sytjData != null && data.isApplicationData){
                itemView.findViewById<TextView>(R.id.tvCount1).text = sytjData.applicationHostCount
                itemView.findViewById<TextView>(R.id.tvCount2).text = sytjData.lbCount
                itemView.findViewById<TextView>(R.id.tvCount3).text = sytjData.rdsCount
                itemView.findViewById<TextView>(R.id.tvCount4).text = sytjData.obsCount
            }
        }
        // Set again on each bind, so the lambda captures the current row's department.
        itemView.findViewById<View>(R.id.view1).click {
            ARouter.getInstance().build("/ywhjzb/yunying/resourceList/ResourceListActivity")
                .withString("level", "host")
                .withString("deptName", data?.departmentName).navigation()
        }
    }
}
