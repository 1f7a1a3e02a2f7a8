/*
 * Binds one numbered host row of type 222. When resourceData is present, it shows the name and
 * makes the row open the host detail route, passing the id as ksrHostId along with the
 * isKuoRongData flag. The index is shown as text, and comparing it with count styles the last row
 * apart from the rest.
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

class AllHolder222ResourceKsr(itemView: View) : AllBaseHolder(itemView) {

    override fun bindData(data: AllBeansData?) {
        itemView.run {
            if (data == null)
                return
            if (data.type == 222) {
                val resourceData = data.resourceData
                if (resourceData != null) {
                    findViewById<TextView>(R.id.tvName).text = resourceData.name
                    // this@run is itemView, so the whole row is the tap target. Without
                    // resourceData no new tap handler is installed here.
                    this@run.click {
                        ARouter.getInstance().build("/ywhjzb/yunying/hostDetail/HostDetailActivity")
                        .withString("ksrHostId", resourceData.id)
                                .withBoolean("isKuoRongData", resourceData.isKuoRongData)
                        .navigation()
                    }
                }
                // The index and last-row styling come from data itself, so they are applied even
                // when resourceData is null.
                findViewById<TextView>(R.id.tvIndex).text = data.index.toString()
                // The last item drops its divider and gets rounded bottom corners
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
