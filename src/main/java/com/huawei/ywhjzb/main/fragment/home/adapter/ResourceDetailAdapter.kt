/*
 * Feeds a RecyclerView with a mixed list of DetailBeansData, where each item's type code picks
 * both the row layout and the holder class. setData replaces the list and addData appends to it;
 * both redraw every row, while clearData only drops the list. getItemViewType reads the code,
 * onCreateViewHolder turns it into a DetailBaseHolder subclass, and onBindViewHolder hands the
 * item at that position to its bindData. A null list counts as empty throughout.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.DetailBeansData

class ResourceDetailAdapter(

) :
    RecyclerView.Adapter<DetailBaseHolder>() {
    /**
     * Backing list, where null means no data. It is always replaced as a whole rather than edited,
     * so addData builds a new list.
     */
    private var mList: List<DetailBeansData>? = null

    var listener:((DetailBeansData,Int)->Unit)?=null

    /**
     * Replaces the whole list, null included, and redraws every row; a null or empty list gives
     * zero rows.
     */
    fun setData(data:List<DetailBeansData>?){
        mList=data
        notifyDataSetChanged()
    }

    /**
     * The inner return leaves the function with the item's code, so the outer ?:0 only applies
     * when mList is null. A null type also becomes 0, which maps to the title layout: an item with
     * no type renders as a simple title row.
     */
    override fun getItemViewType(position: Int): Int {
        return mList?.let {
            return it[position]?.type?:0
        }?:0
    }

    /**
     * Copies the current items and then the new ones, so 3 existing plus 2 added gives 5 rows, all
     * rebound.
     */
    fun addData(data:List<DetailBeansData>?){
        val dataList= arrayListOf<DetailBeansData>()
        mList?.let {
            dataList.addAll(it)
        }
        // With null data nothing is assigned or notified and the copy is discarded; if mList was
        // null, the result is just the new items.
        data?.let {
            dataList.addAll(it)
            mList=dataList.toList()
            notifyDataSetChanged()
        }
    }

    /**
     * getItemCount then reports 0 and a later addData starts from empty, but no change
     * notification is sent here.
     */
    fun clearData(){
        mList = null
    }


    /**
     * Several codes share one layout and holder: 8 and 88 both give DetailTabVpHolder, 89 to 94
     * give DetailAttachServerHolder, and 8888 and 8889 give DetailLvsListenerHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailBaseHolder {
        when (viewType) {
            0 -> {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_item_simple_title, parent, false)
                return DetailTitleHolder(inflate)
            }
            1 -> {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_item_detail_top, parent, false)
                return DetailTopHolder(inflate)
            }
            2 -> {
                val inflate =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.ywhjzb_item_detail_middle, parent, false)
                return DetailMiddleHolder(inflate)
            }
            22 -> {
                val inflate =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.ywhjzb_item_detail_middle1, parent, false)
                return DetailMiddle1Holder(inflate)
            }
            3 -> {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_item_detail_bottom, parent, false)
                return DetailBottomHolder(inflate)
            }
            8 -> {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_item_group_rules, parent, false)
                return DetailTabVpHolder(inflate)
            }
            88 -> {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_item_group_rules, parent, false)
                return DetailTabVpHolder(inflate)
            }
            89,90,91,92,93,94 -> {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_item_attach_server, parent, false)
                return DetailAttachServerHolder(inflate)
            }
            888 -> {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_item_nat_rules, parent, false)
                return DetailNatRulesHolder(inflate)
            }
            8888,8889 -> {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_item_lvs_listener, parent, false)
                return DetailLvsListenerHolder(inflate)
            }
            95 -> {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_layout_eip_metric1, parent, false)
                return DetailEipMetric1Holder(inflate)
            }
            96 -> {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_layout_eip_metric2, parent, false)
                return DetailEipMetric2Holder(inflate)
            }
            97 -> {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_layout_eip_metric3, parent, false)
                return DetailEipMetric3Holder(inflate)
            }
            98 -> {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_layout_rds_usage, parent, false)
                return DetailRdsUsageHolder(inflate)
            }
            982 -> {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_layout_rds_usage_iops, parent, false)
                return DetailRdsUsageIopsHolder(inflate)
            }
            983 -> {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_layout_rds_usage_conn, parent, false)
                return DetailRdsUsageConnHolder(inflate)
            }
            984 -> {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_layout_rds_usage_rw, parent, false)
                return DetailRdsUsageRwHolder(inflate)
            }
            else -> {
                // Any code not listed above, including unknown or negative ones, gets the
                // no-more-data row.
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_item_no_more_data, parent, false)
                return BottomHolder(inflate)
            }
        }
    }


    /**
     * Only called when getItemCount is above 0, so mList is non-null here.
     */
    override fun onBindViewHolder(holder: DetailBaseHolder, position: Int) {
        val get = mList?.get(position)
        holder.bindData(get)
    }

    override fun getItemCount(): Int {
        mList?.let {
            return it.size
        }
        return 0
    }
}
