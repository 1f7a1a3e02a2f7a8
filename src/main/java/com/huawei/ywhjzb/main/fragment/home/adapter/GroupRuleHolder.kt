/*
 * Shows one GroupRuleBean as three text columns. Given null, it shows a centred "暂无数据" placeholder
 * in the first column instead.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.ext.gone
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.GroupRuleBean
import android.view.View

class GroupRuleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Gravity and text colors are read from the inflated layout when the holder is built, so a
     * holder reused after showing the placeholder can return to its layout look.
     */
    private val defaultGravity = itemView.findViewById<TextView>(R.id.tvTitle1).gravity
    private val defaultTextColors = itemView.findViewById<TextView>(R.id.tvTitle1).textColors

    fun bindData(data: GroupRuleBean?) {
        // The placeholder centres tvTitle1, gives it a fixed color and calls gone() on the other
        // two columns.
        if (data == null) {
            itemView.findViewById<TextView>(R.id.tvTitle1).text =
                "暂无数据"
            itemView.findViewById<TextView>(R.id.tvTitle1).gravity = Gravity.CENTER
            itemView.findViewById<TextView>(R.id.tvTitle1)
                .setTextColor(Color.parseColor("#66000000"))
            itemView.findViewById<TextView>(R.id.tvTitle2).gone()
            itemView.findViewById<TextView>(R.id.tvTitle3).gone()
            return
        }
        // Undoes each placeholder change before filling protocol, etherType and cidr. Without
        // this, a recycled placeholder holder would keep centred, recolored text and hidden
        // columns.
        itemView.findViewById<TextView>(R.id.tvTitle1).gravity = defaultGravity
        itemView.findViewById<TextView>(R.id.tvTitle1).setTextColor(defaultTextColors)
        itemView.findViewById<TextView>(R.id.tvTitle2).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.tvTitle3).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.tvTitle1).text =
            data.protocol
        itemView.findViewById<TextView>(R.id.tvTitle2).text =
            data.etherType
        itemView.findViewById<TextView>(R.id.tvTitle3).text =
            data.cidr
    }

}
