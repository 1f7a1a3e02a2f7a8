package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.common.ext.visible
import com.huawei.ywhjzb.mvvm.model.ItemData
import kotlinx.android.synthetic.main.ywhjzb_item_warning5.view.*

class Warning5Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(data: List<ItemData>?) {
        data?:return
        if (data.isEmpty()) return
        itemView.tvTop5Index1.text = data[0].index.toString()
        itemView.tvTop5Level1.text = data[0].showSeverity
        itemView.tvTop5Name1.text = data[0].serviceName
        itemView.tvTop5Time1.text = data[0].time
        itemView.line1.visible()
        if(data.size > 1){
            itemView.tvTop5Index2.text = data[1].index.toString()
            itemView.tvTop5Level2.text = data[1].showSeverity
            itemView.tvTop5Name2.text = data[1].serviceName
            itemView.tvTop5Time2.text = data[1].time
            itemView.line2.visible()
            if(data.size > 2){
                itemView.tvTop5Index3.text = data[2].index.toString()
                itemView.tvTop5Level3.text = data[2].showSeverity
                itemView.tvTop5Name3.text = data[2].serviceName
                itemView.tvTop5Time3.text = data[2].time
                itemView.line3.visible()
                if(data.size > 3){
                    itemView.tvTop5Index4.text = data[3].index.toString()
                    itemView.tvTop5Level4.text = data[3].showSeverity
                    itemView.tvTop5Name4.text = data[3].serviceName
                    itemView.tvTop5Time4.text = data[3].time
                    itemView.line4.visible()
                    if(data.size > 4){
                        itemView.tvTop5Index5.text = data[4].index.toString()
                        itemView.tvTop5Level5.text = data[4].showSeverity
                        itemView.tvTop5Name5.text = data[4].serviceName
                        itemView.tvTop5Time5.text = data[4].time
                    }
                }
            }
        }
    }
}
