/*
 * Fills a report row with its name, period, export status, download button state, export time and
 * a bottom spacer on the last row. exportPercent selects the state: 100 means exported, -1 means
 * failed, and any other value means still exporting. With a null exportPercent, the status,
 * download and delete views keep whatever values the recycled view already had.
 */
package com.huawei.ywhjzb.historyReport

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.ext.gone
import com.common.ext.invisible
import com.common.ext.visible
import com.common.utils.DateUtil
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.ReportBean
import java.io.File

class HistoryReportItemHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(data: ReportBean?, isLastItem : Boolean) {
        itemView.findViewById<TextView>(R.id.tvName).text = data?.reportName
        itemView.findViewById<TextView>(R.id.tvRepeat).text = data?.period

        data?.exportPercent?.apply {
            // The download button is made visible again here because the failed state hides it,
            // and a recycled view may still be hidden.
            itemView.findViewById<TextView>(R.id.tvDownload).visible()
            if (100 == this) {
                itemView.findViewById<TextView>(R.id.tvStatus).text = "导出成功"
                // The name keeps its leading slash. For "a/b/r.pdf" it is "/r.pdf", and it is then
                // joined after File.separator.
                val name = data.exportFilePath.substring(data.exportFilePath.lastIndexOf("/"))
                // A file already in the app's external files directory counts as downloaded and
                // shows "查看" (view), whatever downloadPercent says.
                if (File("${itemView.context.getExternalFilesDir("")?.canonicalPath}${File.separator}$name").exists()) {
                    itemView.findViewById<TextView>(R.id.tvDownload).text = "查看"
                    itemView.findViewById<TextView>(R.id.tvDownload).setTextColor(Color.parseColor("#3669f8"))
                }else {
                    // If the file is not on disk, downloadPercent decides the label. 100 shows
                    // view, another value such as 40 shows "40%" in #bbbcbf, and null shows "下载"
                    // (download).
                    data.downloadPercent?.apply {
                        if (100 == this) {
                            itemView.findViewById<TextView>(R.id.tvDownload).text = "查看"
                            itemView.findViewById<TextView>(R.id.tvDownload).setTextColor(Color.parseColor("#3669f8"))
                        } else {
                            itemView.findViewById<TextView>(R.id.tvDownload).text = "${this}%"
                            itemView.findViewById<TextView>(R.id.tvDownload).setTextColor(Color.parseColor("#bbbcbf"))
                        }
                    } ?: kotlin.run {
                        itemView.findViewById<TextView>(R.id.tvDownload).text = "下载"
                        itemView.findViewById<TextView>(R.id.tvDownload).setTextColor(Color.parseColor("#3669f8"))
                    }

                }
                // Delete gets the #3669f8 colour once the export has either finished or failed.
                // While exporting it gets #bbbcbf.
                itemView.findViewById<TextView>(R.id.tvDelete).setTextColor(Color.parseColor("#3669f8"))
            } else if (-1 == this) {
                itemView.findViewById<TextView>(R.id.tvStatus).text = "导出失败"
                itemView.findViewById<TextView>(R.id.tvDelete).setTextColor(Color.parseColor("#3669f8"))
                // invisible keeps the button's space in the layout, so the row keeps its shape.
                itemView.findViewById<TextView>(R.id.tvDownload).invisible()
            } else {
                // While exporting, the download button keeps its previous text and only changes
                // colour.
                itemView.findViewById<TextView>(R.id.tvStatus).text = "导出中"
                itemView.findViewById<TextView>(R.id.tvDelete).setTextColor(Color.parseColor("#bbbcbf"))
                itemView.findViewById<TextView>(R.id.tvDownload).setTextColor(Color.parseColor("#bbbcbf"))
            }
        }

        // exportTime is formatted by DateUtil. Without a bean, the row shows "..." in place of the
        // time.
        itemView.findViewById<TextView>(R.id.tvCreateTime).text = data?.run {
            "导出时间 ${DateUtil.getTimeStringByStamp(exportTime)}"
        } ?: "导出时间 ..."



        if (isLastItem) {
            itemView.findViewById<View>(R.id.bottomView).visible()
        } else {
            itemView.findViewById<View>(R.id.bottomView).gone()
        }
    }
}
