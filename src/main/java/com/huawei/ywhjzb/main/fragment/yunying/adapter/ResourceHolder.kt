/*
 * Fills a ywhjzb_item_data row with an item's count, name and unit, and for the score item styles
 * the count by value range. The default text color and background are set on every bind before the
 * score branch. A recycled view that last showed a score therefore loses its band colors when it
 * shows another item.
 */
package com.huawei.ywhjzb.main.fragment.yunying.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.BaseItemData

class ResourceHolder (itemView: View) : RecyclerView.ViewHolder(itemView){

    fun bindData(data: BaseItemData?) {
        itemView.findViewById<TextView>(R.id.tvContent).text = data?.count
        itemView.findViewById<TextView>(R.id.tvContent).setBackgroundResource(R.drawable.shape_home)
        itemView.findViewById<TextView>(R.id.tvContent).setTextColor(
            itemView.findViewById<TextView>(R.id.tvContent).resources.getColor(
                R.color.main_text_color_number
            )
        )
        itemView.findViewById<TextView>(R.id.tvName).text = data?.name
        itemView.findViewById<TextView>(R.id.tvUnit).text = data?.unit
        // The score item is colored by its value range
        if("安全评分" == data?.name){
            // count is parsed as an Int. A value that does not parse, such as "85.5" or an empty
            // string, becomes 0 and so lands in the lowest band.
            val temp = try {
                data.count.toInt()
            }catch (e:Exception){
                e.printStackTrace()
                0
            }
            // Bands are checked from the top down: exactly 100, then 80 and up, 60, 40 and 20,
            // with everything below 20 in the last band. For example, 85 takes the second band,
            // and a value above 100 such as 120 also falls into the 80 band.
            if(temp ==100 ){
                itemView.findViewById<TextView>(R.id.tvContent).setTextColor(Color.parseColor("#43b595"))
                itemView.findViewById<TextView>(R.id.tvContent).setBackgroundResource(R.drawable.ywhjzb_shape_home_score100)
            }else if(temp >=80){
                itemView.findViewById<TextView>(R.id.tvContent).setTextColor(Color.parseColor("#266bfb"))
                itemView.findViewById<TextView>(R.id.tvContent).setBackgroundResource(R.drawable.ywhjzb_shape_home_score80)
            }else if(temp >= 60){
                itemView.findViewById<TextView>(R.id.tvContent).setTextColor(Color.parseColor("#84b139"))
                itemView.findViewById<TextView>(R.id.tvContent).setBackgroundResource(R.drawable.ywhjzb_shape_home_score60)
            }else if(temp >= 40){
                itemView.findViewById<TextView>(R.id.tvContent).setTextColor(Color.parseColor("#f3c207"))
                itemView.findViewById<TextView>(R.id.tvContent).setBackgroundResource(R.drawable.ywhjzb_shape_home_score40)
            }else if(temp >= 20){
                itemView.findViewById<TextView>(R.id.tvContent).setTextColor(Color.parseColor("#ff832b"))
                itemView.findViewById<TextView>(R.id.tvContent).setBackgroundResource(R.drawable.ywhjzb_shape_home_score20)
            }else{
                itemView.findViewById<TextView>(R.id.tvContent).setTextColor(Color.parseColor("#e94b49"))
                itemView.findViewById<TextView>(R.id.tvContent).setBackgroundResource(R.drawable.ywhjzb_shape_home_score0)
            }
        }
    }

}
