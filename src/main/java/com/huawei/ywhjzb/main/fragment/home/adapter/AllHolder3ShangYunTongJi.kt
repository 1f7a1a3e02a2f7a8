/*
 * Binds a type 3 row (上云统计) by writing the cloud department and application counts from sytjData
 * into two text views. It makes each of two tap areas open the resource list route through ARouter
 * with level "department" or "application". Unlike the counts, both click handlers are set even
 * when data is null or of another type, because they read nothing from data.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData
import com.huawei.ywhjzb.main.fragment.yunying.model.CloudStatisticsData

class AllHolder3ShangYunTongJi(itemView: View):AllBaseHolder(itemView) {



    override fun bindData(data: AllBeansData?) {
        val mView =this.itemView
        // type = 3 ； 上云统计
        if(null != data && 3 == data.type){
            var shangyuntongJi : CloudStatisticsData? = data.sytjData
            // When sytjData is null, no count is written and the text views keep their earlier
            // text.
            if(null != shangyuntongJi){
                mView.findViewById<TextView>(R.id.tvDepartmentCount).setText(shangyuntongJi.cloudDepartmentCount.toString())
                mView.findViewById<TextView>(R.id.tvApplicationCount).setText(shangyuntongJi.cloudApplicationCount.toString())
            }
        }

        //点击事件
        mView.findViewById<View>(R.id.bgDepartment).click {
            //上云
            ARouter.getInstance().build("/ywhjzb/yunying/resourceList/ResourceListActivity").
                    withString("level","department").navigation()

        }
        // Mirrors the department handler and differs only in the level extra, which selects the
        // list at the target screen.
        mView.findViewById<View>(R.id.bgApplication).click {
            //上云
            ARouter.getInstance().build("/ywhjzb/yunying/resourceList/ResourceListActivity").
                withString("level","application").navigation()

        }
    }

}
