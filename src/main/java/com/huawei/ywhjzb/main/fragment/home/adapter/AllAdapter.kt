/*
 * Feeds a RecyclerView with a mixed list of AllBeansData, where each item's numeric type picks a
 * layout and a matching AllBaseHolder subclass. The list lives in one nullable field: setData
 * replaces it, addData extends it by copying, and clearData empties it, and each of them then
 * calls notifyDataSetChanged so every row is redrawn. getItemViewType reads the type,
 * onCreateViewHolder inflates the layout for it, and onBindViewHolder hands the item at that
 * position to the holder's bindData. Types 111 to 113 open a web view route with the item's
 * information id on click, while any unlisted type uses the simple info layout and reports clicks
 * through listener.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData

class AllAdapter : RecyclerView.Adapter<AllBaseHolder>() {

    /**
     * Null until setData or addData supplies a list, and set back to null by clearData;
     * getItemCount counts null as zero items.
     */
    private var mList: List<AllBeansData>? = null

    /**
     * Stores the given list as it is, null included, and redraws every row because no changed
     * range is worked out.
     */
    fun setData(list: List<AllBeansData>?) {
        mList = list
        notifyDataSetChanged()
    }

    /**
     * Returns the item's type code, which onCreateViewHolder matches against its branches; with no
     * list it falls back to 0, the title row.
     */
    override fun getItemViewType(position: Int): Int {
        return mList?.get(position)?.type ?: 0
    }

    /**
     * Builds a fresh list of the current items followed by the new ones, so 10 held plus 5 given
     * makes 15 rows. If list is null, mList and the view stay as they were and nothing is
     * notified.
     */
    fun addData(list: List<AllBeansData>?) {
        val list1: ArrayList<AllBeansData> = arrayListOf()
        mList?.let {
            list1.addAll(it)
        }
        list?.let {
            list1.addAll(it)
            mList = list1.toList()
            notifyDataSetChanged()
        }
    }

    /**
     * Drops the list, so getItemCount returns 0 and every row is removed.
     */
    fun clearData(){
        mList = null
        notifyDataSetChanged()
    }

    /**
     * Click callback used only by holders built in the else branch of onCreateViewHolder; it gets
     * the item at the clicked row and that row's layout position.
     */
    var listener: ((data: AllBeansData?, position: Int) -> Unit)? = null
    /**
     * Each branch inflates its layout into parent with attachToRoot false, because RecyclerView
     * attaches item views itself. Types 999 and 99 both build AllHolder99Bottom, each from a
     * different layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllBaseHolder {
        return when (viewType) {
            0 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_title3, parent, false).run {
                    AllHolder0Title(this)
                }
            3 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_sytj, parent, false).run {
                    AllHolder3ShangYunTongJi(this)
                }
            4 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_yzygl, parent, false).run {
                    AllHolder4YunZiYuanGaiLan(this)
                }
            7 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_yzygl_department, parent, false).run {
                    AllHolder7DepartmentYunZiYuanGaiLan(this)
                }
            6 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_line_chart, parent, false).run {
                    AllHolder6LineChart(this)
                }
            8 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_banner, parent, false).run {
                    AllHolder8Banner(this)
                }
            33 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_ksr_count, parent, false).run {
                    AllHolder33KsrCount(this)
                }
            11 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_head_department, parent, false).run {
                    AllHolder11HeadDepartment(this)
                }
            22 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_resource_department, parent, false).run {
                    AllHolder22ResourceDepartment(this)
                }
            222 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_resource_ksr, parent, false).run {
                    AllHolder222ResourceKsr(this)
                }
            51 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_usage1, parent, false).run {
                    AllHolder51Usage(this)
                }
            91 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_home_banner_1, parent, false).run {
                    AllHolder91HomeBanner(this)
                }
            92 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_home_banner_2, parent, false).run {
                    AllHolder92HomeBanner(this)
                }
            93 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_home_banner_3, parent, false).run {
                    AllHolder93HomeBanner(this)
                }
            94 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_home_banner_4, parent, false).run {
                    AllHolder94HomeBanner(this)
                }
            944 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_home_banner_44, parent, false).run {
                    AllHolder944HomeBanner(this)
                }
            911 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_home_banner_dept, parent, false).run {
                    AllHolder911HomeBanner(this)
                }
            912 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_home_banner_app, parent, false).run {
                    AllHolder912HomeBanner(this)
                }
            999 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_no_more_data, parent, false).run {
                    AllHolder99Bottom(this)
                }
            100 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_title_ksr, parent, false).run {
                    AllHolder100TitleKsr(this)
                }
            101 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_title_ksr_nodata, parent, false).run {
                    AllHolder101TitleKsr(this)
                }
            99 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_bottom, parent, false).run {
                    AllHolder99Bottom(this)
                }
            111 ->
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_item_info_video, parent, false).run {
                        AllHolder111InfoVideo(this).apply {
                            itemView.click {
                                // A row that is being removed or is not yet laid out reports
                                // NO_POSITION, and returning here avoids looking up the list at
                                // -1. Otherwise the id comes from the current item's infoData and
                                // may be null.
                                if (adapterPosition == RecyclerView.NO_POSITION) return@click
                                ARouter.getInstance()
                                    .build("/ywhjzb/utils/WebViewActivity")
                                    .withString("title","资讯详情")
                                    .withString("kind", "information")
                                    .withString("id", mList?.get(adapterPosition)?.infoData?.INFORMATION_ID)
                                    .navigation()
                            }
                        }
                    }
            112 ->
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_item_info_picture, parent, false).run {
                        AllHolder112InfoImage(this).apply {
                            itemView.click {
                                if (adapterPosition == RecyclerView.NO_POSITION) return@click
                                ARouter.getInstance()
                                    .build("/ywhjzb/utils/WebViewActivity")
                                    .withString("title","资讯详情")
                                    .withString("kind", "information")
                                    .withString("id", mList?.get(adapterPosition)?.infoData?.INFORMATION_ID)
                                    .navigation()
                            }
                        }
                    }
            113 ->
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_item_info, parent, false).run {
                        AllHolder113InfoSimple(this).apply {
                            itemView.click {
                                if (adapterPosition == RecyclerView.NO_POSITION) return@click
                                ARouter.getInstance()
                                    .build("/ywhjzb/utils/WebViewActivity")
                                    .withString("title","资讯详情")
                                    .withString("kind", "information")
                                    .withString("id", mList?.get(adapterPosition)?.infoData?.INFORMATION_ID)
                                    .navigation()
                            }
                        }
                    }

            else ->
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_item_info, parent, false).run {
                        // Any type without its own branch, such as 1 or 2, shows the simple info
                        // layout. Unlike type 113, its click goes to listener instead of opening
                        // the web view, and it uses layoutPosition.
                        AllHolder113InfoSimple(this).apply {
                            itemView.setOnClickListener {
                                listener?.invoke(mList?.get(layoutPosition), layoutPosition)
                            }
                        }
                    }
        }
    }

    /**
     * Drawing is left to each holder subclass, which receives the item at this position from the
     * current list.
     */
    override fun onBindViewHolder(holder: AllBaseHolder, position: Int) {
        holder.bindData(mList?.get(position))
    }

    /**
     * A null list counts as empty, so no rows are created before setData or addData supplies one.
     */
    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }
}
