/*
 * Fills one template row from an item that may be null: name, period, status and a prefixed
 * creation time. Each text is set to null when the item is null, and the creation time is also
 * null when createTime is null.
 */
package com.huawei.ywhjzb.myTemplate

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.common.ext.gone
import com.common.ext.visible
import com.common.utils.DateUtil
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.ListTemplateBean

class MyTemplateItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(
        data: ListTemplateBean?, isLastItem: Boolean
    ) {
        itemView.findViewById<TextView>(R.id.tvName).text = data?.taskName
        itemView.findViewById<TextView>(R.id.tvRepeat).text = data?.period
        itemView.findViewById<TextView>(R.id.tvStatus).text = data?.status

        // When the status equals this literal, tvDelete and tvCheck get a different text colour
        // than for any other status. Both colours are set on every bind because holders are
        // reused.
        if ("生成中" == data?.status) {
            itemView.findViewById<TextView>(R.id.tvDelete).setTextColor(Color.parseColor("#bbbcbf"))
            itemView.findViewById<TextView>(R.id.tvCheck).setTextColor(Color.parseColor("#bbbcbf"))
        } else {
            itemView.findViewById<TextView>(R.id.tvDelete).setTextColor(Color.parseColor("#3669f8"))
            itemView.findViewById<TextView>(R.id.tvCheck).setTextColor(Color.parseColor("#3669f8"))
        }

        itemView.findViewById<TextView>(R.id.tvCreateTime).text =
            data?.let { data -> data.createTime?.let { "创建时间 " + DateUtil.getTimeStringByStamp(it) } }
        // The adapter passes true only for the last position, so bottomView is visible there and
        // gone on every other row.
        if (isLastItem) {
            itemView.findViewById<View>(R.id.bottomView).visible()
        } else {
            itemView.findViewById<View>(R.id.bottomView).gone()
        }
    }

}
