/*
 * Binds one selectable row. In single-check mode the check icon is hidden; otherwise it shows the
 * checked or unchecked icon from isChecked. It also sets the name text and picks a background
 * depending on whether the row is first.
 */
package com.huawei.ywhjzb.multiChoiceDeptOrApp.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.ext.gone
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.BaseItemData

class MultiChoiceDeptOrAppHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Null data shows the unchecked icon and clears the name. Views are looked up again on every
     * bind rather than cached.
     */
    fun bindData(data: BaseItemData?, position: Int, singleCheck: Boolean) = with(itemView) {
        if (singleCheck) {
            findViewById<ImageView>(R.id.ivCheck).gone()
        } else {
            findViewById<ImageView>(R.id.ivCheck).visible()
        }
        if (data?.isChecked == true) {
            findViewById<ImageView>(R.id.ivCheck).setImageResource(R.mipmap.icon_radio_checked)
        } else {
            findViewById<ImageView>(R.id.ivCheck).setImageResource(R.mipmap.icon_radio_uncheck)
        }
        findViewById<TextView>(R.id.tvName).text = data?.name
        // Position 0 gets its own background drawable; all other rows share the second one.
        if (position == 0) {
            this.setBackgroundResource(R.drawable.shape_radiu10_bottom)
        } else {
            this.setBackgroundResource(R.drawable.shape_radiu_all)
        }
    }
}
