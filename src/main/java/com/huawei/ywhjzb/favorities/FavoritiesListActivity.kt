/*
 * Shows the user's favourites from FavoritiesListViewModel, and every result replaces all of the
 * adapter's rows. The list is fetched once at start, again on pull-to-refresh and again on each
 * "ToggleFavorites" event. There is no paging, so every fetch brings the whole list. A tapped row
 * opens WebViewActivity as an information detail with the row's INFORMATION_ID.
 */
package com.huawei.ywhjzb.favorities

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.message.adapter.FavoritiesAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 我的收藏: the user's favourite news; a row opens its detail, and a favourite toggled there
 * reloads the list.
 */
@Route(path = "/ywhjzb/list/FavoritiesListActivity")
class FavoritiesListActivity : BaseVMActivity<FavoritiesListViewModel>() {
    /**
     * ARouter injects the screen title from the route extra "title", and initView shows it in
     * tvTitle.
     */
    @JvmField
    @Autowired
    var title: String? = null

    private val mAdapter by lazy { FavoritiesAdapter() }

    override val layoutId = R.layout.ywhjzb_activity_favorities_list

    override fun getRefreshLayout(): SmartRefreshLayout? = findViewById(R.id.refreshLayout)

    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).click { finish() }
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // The item may be null; its id is then passed on as a null extra.
        mAdapter.listener = { item, _ ->
            ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                .withString("title", "资讯详情")
                .withString("kind", "information")
                .withString("id", item?.INFORMATION_ID)
                .navigation()
        }
    }

    override fun getViewModelData() {
        mViewModel.favoritiesListLiveData.observe(this) {
            mAdapter.setData(it)
        }
        // The posted Boolean is ignored. Any post, whatever its value, reloads the whole list.
        LiveEventBus.get<Boolean>("ToggleFavorites").observe(this) {
            mViewModel.listFavoritesByUserId()
        }
        mViewModel.listFavoritesByUserId()
    }

    /**
     * Pull-to-refresh calls the same full reload as the start of the screen.
     */
    override fun onRefresh() {
        mViewModel.listFavoritesByUserId()
    }
}
