/*
 * Shows one NatSNatBean row, or a no-data message when bindData gets index -1 and a null bean. The
 * data branch fills in the row number, CIDR and floating IP. A tap opens the eip resource detail
 * screen through ARouter using the bean's eipId.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.common.ext.gone
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.NatSNatBean

class NatSNatHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    fun bindData(index: Int,data: NatSNatBean?){
        // The message reuses tvTitle3, the floating IP column, centered and recolored, while
        // tvTitle11, tvTitle1 and tvTitle2 are hidden.
        if (index==-1&&data==null){//数据为空
            itemView.findViewById<TextView>(R.id.tvTitle3).text = "暂无数据"
            itemView.findViewById<TextView>(R.id.tvTitle3).gravity = Gravity.CENTER
            itemView.findViewById<TextView>(R.id.tvTitle3).setTextColor(Color.parseColor("#66000000"))
            itemView.findViewById<TextView>(R.id.tvTitle11).gone()
            itemView.findViewById<TextView>(R.id.tvTitle1).gone()
            itemView.findViewById<TextView>(R.id.tvTitle2).gone()
        }else{
            itemView.findViewById<TextView>(R.id.tvTitle1).text = "$index"
            itemView.findViewById<TextView>(R.id.tvTitle2).text = data?.cidr
            itemView.findViewById<TextView>(R.id.tvTitle3).text = data?.floatingIpAddress
            // The listener covers the whole row, and navigation happens only when eipId is
            // non-null.
            itemView.click {
                data?.eipId?.let {
                    ARouter.getInstance().build("/ywhjzb/yunying/ResourceDetailActivity")
                        .withString("type","eip")
                        .withString("id",it)
                        .navigation()
                }
            }
        }
    }

}
