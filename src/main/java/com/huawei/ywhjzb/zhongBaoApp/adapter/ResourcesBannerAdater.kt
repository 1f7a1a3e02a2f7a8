/*
 * Shows up to four metric entries on one banner page, each as a service name above its count.
 * createView must run before onBind, because it inflates the layout and stores the eight text
 * views that onBind writes into. A null or empty list leaves the previously shown text unchanged.
 */
package com.huawei.ywhjzb.zhongBaoApp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.EveryMetric
import com.huawei.ywhjzb.widgets.MZViewHolder

class ResourcesBannerAdater:  MZViewHolder<List<EveryMetric>> {
    /**
     * These stay null until createView runs; the ?. writes in onBind skip any view that has not
     * been looked up.
     */
    private var tvTitle1: TextView? = null
    private var tvTitle2: TextView? = null
    private var tvTitle3: TextView? = null
    private var tvTitle4: TextView? = null
    private var tvCount1: TextView? = null
    private var tvCount2: TextView? = null
    private var tvCount3: TextView? = null
    private var tvCount4: TextView? = null

    override fun createView(context: Context): View {
        // 返回页面布局文件
        val view = LayoutInflater.from(context).inflate(R.layout.ywhjzb_item_resources_banner, null);
        tvTitle1 = view.findViewById(R.id.tv_title1);
        tvTitle2 = view.findViewById(R.id.tv_title2);
        tvTitle3 = view.findViewById(R.id.tv_title3);
        tvTitle4 = view.findViewById(R.id.tv_title4);
        tvCount1 = view.findViewById(R.id.tv_count1);
        tvCount2 = view.findViewById(R.id.tv_count2);
        tvCount3 = view.findViewById(R.id.tv_count3);
        tvCount4 = view.findViewById(R.id.tv_count4);
        return view
    }

    override fun onBind(context: Context, position: Int, bean: List<EveryMetric>?) {
        // 数据绑定
        bean?.let {
            if(it.isNotEmpty()){
                // Clearing slots 2–4 first means a shorter list does not leave entries from an
                // earlier bind on screen.
                listOf(tvTitle2, tvCount2, tvTitle3, tvCount3, tvTitle4, tvCount4).forEach { v -> v?.text = "" }
                // Slot 1 always takes entry 0. For a three-entry list, slots 1–3 show entries 0–2
                // and slot 4 stays blank.
                tvTitle1?.text = it.get(0).getService_name();
                tvCount1?.text = it.get(0).getCount();
                // Each deeper slot is filled only when the list is long enough. Slots beyond the
                // list size are blanked first.
                if(it.size > 1){
                    tvTitle2?.text = it.get(1).getService_name();
                    tvCount2?.text = it.get(1).getCount();
                    if(it.size > 2){
                        tvTitle3?.text = it.get(2).getService_name();
                        tvCount3?.text = it.get(2).getCount();
                        if(it.size > 3){
                            tvTitle4?.text = it.get(3).getService_name();
                            tvCount4?.text = it.get(3).getCount();
                        }
                    }
                }
            }
        }
    }
}
