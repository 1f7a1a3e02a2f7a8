/*
 * Binds one NormalModel to a row, showing its name and picking the text colour and background
 * drawable from isSelect.
 */
package com.huawei.ywhjzb.submitWorkOrder

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.common.base.http.NormalModel
import com.huawei.ywhjzb.R

class WorkorderTypeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindData(data: NormalModel?, index: Int) {
        itemView.findViewById<TextView>(R.id.tvType).text = data?.name
        //选中
        if (data?.isSelect == true) {
            itemView.findViewById<TextView>(R.id.tvType).setTextColor(Color.parseColor("#0A59F7"))
            itemView.findViewById<TextView>(R.id.tvType)
                .setBackgroundResource(R.drawable.shape_submit_suggest_selected1)
        } else {
            itemView.findViewById<TextView>(R.id.tvType).setTextColor(Color.BLACK)
            itemView.findViewById<TextView>(R.id.tvType)
                .setBackgroundResource(R.drawable.shape_submit_suggest_normal1)
        }
    }

}
