/*
 * Fills a pool row: tvContent1 gets the row number, tvContent2 to tvContent5 get the pool name,
 * protocol, IP version and session persistence, and tvContent33 to tvContent55 get fixed captions.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.LvsPoolBean

class LvsPoolHolder (itemView: View): RecyclerView.ViewHolder(itemView) {

    /**
     * A null bean leaves the value columns empty but still sets the number and captions.
     */
    fun bindData(index: Int, data: LvsPoolBean?){
        itemView.findViewById<TextView>(R.id.tvContent1).text = "$index"
        itemView.findViewById<TextView>(R.id.tvContent2).text = data?.poolName
        itemView.findViewById<TextView>(R.id.tvContent3).text = data?.protocol
        itemView.findViewById<TextView>(R.id.tvContent4).text = data?.ipVersion
        itemView.findViewById<TextView>(R.id.tvContent5).text = data?.sessionPersistence
        itemView.findViewById<TextView>(R.id.tvContent33).text = "后端协议"
        itemView.findViewById<TextView>(R.id.tvContent44).text = "IP类型"
        itemView.findViewById<TextView>(R.id.tvContent55).text = "会话保持"
    }

}
