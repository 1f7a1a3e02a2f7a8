/*
 * Binds a ranked resource row of type 22 that can stand for a department, an application or a
 * host. With resourceData it shows the name and count, and makes the whole row open the detail
 * route chosen by the level string. For department and application rows, the current region name
 * from UserPresenter is added. The rank, the count label and the last-row styling come from data
 * itself, so they run even when resourceData is null.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData
import com.huawei.ywhjzb.presenter.UserPresenter

class AllHolder22ResourceDepartment(itemView: View) : AllBaseHolder(itemView) {

    override fun bindData(data: AllBeansData?) {
        itemView.run {
            if (data == null)
                return
            if (data.type == 22) {
                val resourceData = data.resourceData
                if (resourceData != null) {
                    findViewById<TextView>(R.id.tvName).text = resourceData.name
                    findViewById<TextView>(R.id.tvCount).text = resourceData.count
                    // Open the detail page matching the resource level
                    this@run.click {
                        // The region is read from UserPresenter when the row is tapped, not when
                        // it is bound. Any level other than the three listed makes the tap do
                        // nothing.
                        if ("department" == resourceData.level) {
                            ARouter.getInstance().build("/ywhjzb/yunying/departmentDetail/DepartmentDetailActivity")
                                .withString("departmentName", resourceData.name)
                                .withString("regionName", UserPresenter.getRegion()?.regionName)
                                .navigation()
                        } else if ("application" == resourceData.level) {
                            // For applications, dept is sent as departmentName and name as
                            // applicationName.
                            ARouter.getInstance().build("/ywhjzb/yunying/applicationDetail/ApplicationDetailActivity")
                                .withString("departmentName", resourceData.dept)
                                .withString("applicationName", resourceData.name)
                                .withString("regionName", UserPresenter.getRegion()?.regionName)
                                .navigation()
                        } else if ("host" == resourceData.level) {
                            // Host rows pass only the id, under hostId rather than the ksrHostId
                            // key used by the type 222 row, and send no isKuoRongData flag.
                            ARouter.getInstance().build("/ywhjzb/yunying/hostDetail/HostDetailActivity")
                                .withString("hostId", resourceData.id)
                                .navigation()
                        }
                    }
                }
                findViewById<TextView>(R.id.tvIndex).text = data.index.toString()
                // A null countName falls back to the fixed usage-rate label, so the label is set
                // again on every bind rather than left from a reused view.
                findViewById<TextView>(R.id.tvCountName).text = data.countName ?: "使用率"
                // When count equals index, for example both 10, the row is styled as the section's
                // final one: the divider is hidden and the bottom corners are rounded. Any other
                // index shows the divider on white.
                if (data.count == data.index) {
                    findViewById<View>(R.id.viewLine).gone()
                    findViewById<ConstraintLayout>(R.id.clContent).setBackgroundResource(R.drawable.shape_radiu_bottom)
                } else {
                    findViewById<View>(R.id.viewLine).visible()
                    findViewById<ConstraintLayout>(R.id.clContent).setBackgroundColor(Color.WHITE)
                }
            }
        }
    }

}
