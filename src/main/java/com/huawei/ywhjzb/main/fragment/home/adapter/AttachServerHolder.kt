/*
 * Draws one row of the attached-host list. It shows either a 1-based index with the host name, or,
 * for index -1 with null data, a centred tip in a fixed colour with no index and no divider.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.ext.gone
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.resourceDetail.model.AttachServerBean

/**
 * Each access calls findViewById again, so nothing is cached here.
 */
private val View.tvIndex: TextView get() = findViewById(R.id.tvIndex)
private val View.tvName: TextView get() = findViewById(R.id.tvName)
private val View.dividerLine: View get() = findViewById(R.id.dividerLine)

class AttachServerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // Taken from the freshly inflated layout so the else branch can undo the placeholder styling
    // when a recycled row is bound to a real host.
    private val nameGravity = itemView.tvName.gravity
    private val nameColors = itemView.tvName.textColors

    fun bindData(index: Int, data: AttachServerBean?, noDataTip: String) {
        itemView.apply {
            if (-1 == index && null == data) {
                tvIndex.gone()
                tvName.text = noDataTip
                tvName.gravity = Gravity.CENTER
                tvName.setTextColor(Color.parseColor("#66000000"))
                dividerLine.gone()
            } else {
                dividerLine.visible()
                tvIndex.visible()
                tvName.gravity = nameGravity
                tvName.setTextColor(nameColors)
                tvIndex.text = index.toString()
                tvName.text = data?.serverName
            }
        }

    }
}
