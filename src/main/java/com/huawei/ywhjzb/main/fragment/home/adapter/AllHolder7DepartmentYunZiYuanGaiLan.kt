/*
 * Shows the cloud application count for data of type 7 and makes the application background open
 * the resource list route. That route receives level "application" and the department name.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData

/**
 * 部门云资源概览
 */
class AllHolder7DepartmentYunZiYuanGaiLan(itemView: View) : AllBaseHolder(itemView) {

    override fun bindData(data: AllBeansData?) {
        itemView.apply {
            data?.apply {
                if (type == 7) {
                    sytjData?.apply {
                        findViewById<TextView>(R.id.tvApplicationCount).text = cloudApplicationCount.toString()
                    }
                }
            }
            // The click listener is set even when data is null or of another type; in that case
            // deptName is passed as null.
            findViewById<View>(R.id.bgApplication).click {
                ARouter.getInstance().build("/ywhjzb/yunying/resourceList/ResourceListActivity")
                    .withString("level", "application")
                    .withString("deptName", data?.departmentName)
                    .navigation()
            }
        }
    }
}
