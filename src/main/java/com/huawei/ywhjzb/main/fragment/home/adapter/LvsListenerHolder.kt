/*
 * Fills a reused listener row with one LvsListenerBean, or with a no-data placeholder when the
 * list is empty. The tvContent views are looked up again on each bind. bindData switches between
 * two layouts: the placeholder branch hides every column except tvContent2. The data branch shows
 * the value and caption columns again and puts back the original text color that the placeholder
 * branch replaced.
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
import com.huawei.ywhjzb.mvvm.model.LvsListenerBean

class LvsListenerHolder(itemView: View): RecyclerView.ViewHolder(itemView){

    /**
     * Captured once when the holder is built, before any bind can recolor tvContent2, so the data
     * branch can undo the placeholder color on a recycled row.
     */
    private val nameColors = itemView.findViewById<TextView>(R.id.tvContent2).textColors

    fun bindData(index: Int,data: LvsListenerBean?){
        // The placeholder needs both index -1 and a null bean; a null bean with any other index
        // goes to the data branch and renders null values.
        if (index==-1&&data==null){//数据为空
            itemView.findViewById<TextView>(R.id.tvContent2).text="暂无数据"
            itemView.findViewById<TextView>(R.id.tvContent2).gravity=Gravity.CENTER
            itemView.findViewById<TextView>(R.id.tvContent2).setTextColor(Color.parseColor("#66000000"))

            itemView.findViewById<TextView>(R.id.tvContent1).gone()
            itemView.findViewById<TextView>(R.id.tvContent3).gone()
            itemView.findViewById<TextView>(R.id.tvContent4).gone()
            itemView.findViewById<TextView>(R.id.tvContent33).gone()
            itemView.findViewById<TextView>(R.id.tvContent44).gone()
            itemView.findViewById<TextView>(R.id.tvContent55).gone()
            itemView.findViewById<TextView>(R.id.tvContent5).gone()
        }else{
            itemView.findViewById<TextView>(R.id.tvContent2).setTextColor(nameColors)
            // tvContent55 and tvContent5 are left out because this row never uses them; both are
            // hidden again below.
            listOf(R.id.tvContent1, R.id.tvContent3, R.id.tvContent4, R.id.tvContent33, R.id.tvContent44)
                .forEach { itemView.findViewById<TextView>(it).visible() }
            itemView.findViewById<TextView>(R.id.tvContent1).text="$index"
            itemView.findViewById<TextView>(R.id.tvContent2).text=data?.listenerName
            // Joins protocol and port with a space, so protocol HTTP and port 80 give "HTTP 80"; a
            // null value prints as the text null.
            itemView.findViewById<TextView>(R.id.tvContent3).text="${data?.protocol} ${data?.protocolPort}"
            itemView.findViewById<TextView>(R.id.tvContent4).text=data?.contro
            itemView.findViewById<TextView>(R.id.tvContent33).text="前端协议/端口"
            itemView.findViewById<TextView>(R.id.tvContent44).text="访问控制"
            itemView.findViewById<TextView>(R.id.tvContent55).gone()
            itemView.findViewById<TextView>(R.id.tvContent5).gone()
        }
    }
}
