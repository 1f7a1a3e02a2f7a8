/*
 * Draws one chip with its name as text: white on the selected background when isSelect is true,
 * and black on the normal background otherwise, including for a null model.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.base.http.NormalModel
import com.huawei.ywhjzb.R

/**
 * Looked up on every access, so each bindData call runs findViewById once per use.
 */
private val View.tvType: TextView get() = findViewById(R.id.tvType)

class OrderTypeHolder(itemView: View): RecyclerView.ViewHolder(itemView){
    fun bindData(data: NormalModel?) {
        itemView.tvType.text = data?.name
        if (data?.isSelect == true) {
            itemView.tvType.setTextColor(Color.WHITE)
            itemView.tvType.setBackgroundResource(R.drawable.shape_submit_suggest_selected)
        } else {
            itemView.tvType.setTextColor(Color.BLACK)
            itemView.tvType.setBackgroundResource(R.drawable.shape_submit_suggest_normal)
        }
    }
}
