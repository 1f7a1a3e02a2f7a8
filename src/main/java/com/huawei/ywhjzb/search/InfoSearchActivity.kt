/*
 * Runs a keyword search over information items. Before a search it shows saved and suggested
 * keywords, it offers live suggestions while the user types, and it shows paged results once a
 * keyword is submitted. Every way of submitting sets mKeyword and calls onRefresh, which resets
 * currPage to 0 and asks the view model for that page. The pageInfoListLiveData observer then uses
 * currPage to decide whether to replace or append the list. Typing reaches the view model through
 * mTextChangedListener, which is detached briefly while a live suggestion is written into the
 * field.
 */
package com.huawei.ywhjzb.search

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.adapter.InfoAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

@Route(path = "/ywhjzb/info/search/InfoSearchActivity")
class InfoSearchActivity : BaseVMActivity<InfoSearchViewModel>() {

    override val layoutId = R.layout.ywhjzb_activity_info_search
    private val etSearch by lazy { findViewById<EditText>(R.id.etSearch) }
    private val cardEmpty by lazy { findViewById<View>(R.id.cardEmpty) }
    /**
     * The JVM getter name is changed because this property's default getter would clash with the
     * overridden getRefreshLayout() below.
     */
    @get:JvmName("refreshLayoutView")
    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.refreshLayout) }
    private val rvLocal by lazy { findViewById<RecyclerView>(R.id.rvLocal) }
    private val viewLine by lazy { findViewById<View>(R.id.viewLine) }
    private val tvSuggest by lazy { findViewById<TextView>(R.id.tvSuggest) }
    private val rvRemote by lazy { findViewById<RecyclerView>(R.id.rvRemote) }
    private val rvResult by lazy { findViewById<RecyclerView>(R.id.rvResult) }
    private val rvOnTime by lazy { findViewById<RecyclerView>(R.id.rvOnTime) }

    private val mLocalAdapter: SearchItemAdapter by lazy { SearchItemAdapter() } // 搜索记录Adapter
    private val mRemoteAdapter: SearchItemAdapter by lazy {
        SearchItemAdapter().apply {
            setDefault(true)
        }
    } //热搜Adapter
    private val mOntimeAdapter: OntimeSearchKeywordAdapter by lazy { OntimeSearchKeywordAdapter() } //即时搜索
    private val mResultAdapter: InfoAdapter by lazy { InfoAdapter() }

    /**
     * Zero-based page index. When it is 0 the next result replaces the list, and any other value
     * appends to it.
     */
    private var currPage = 0

    /**
     * The last submitted keyword. It is null after clearing, and then onRefresh and onLoadMore
     * send no request.
     */
    private var mKeyword: String? = null

    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).click { finish() }
        // Returns the screen to keyword browsing. The hint is also emptied, so an empty submit now
        // gives the toast instead of reusing the first suggested keyword, until remoteLiveData
        // sets a new hint.
        findViewById<ImageView>(R.id.ivClear).click {
            mKeyword = null
            etSearch.setText("")
            etSearch.setHint("")
            cardEmpty.gone()
            refreshLayout.gone()
            rvLocal.visible()
            viewLine.visible()
            tvSuggest.visible()
            rvRemote.visible()
            mViewModel.getLocalKeywords()
        }
        // The trimmed typed text is used if it is not blank, otherwise the hint. For example,
        // field "  " with hint "abc" gives mKeyword "abc".
        findViewById<ImageView>(R.id.ivSearch).click {
            mKeyword =
                (if (!TextUtils.isEmpty(etSearch.text.toString().trim())) etSearch.text else (etSearch.hint ?: "")).trim().toString()
            if (TextUtils.isEmpty(mKeyword)) {
                showToast("请输入关键字")
                return@click
            }
            onRefresh()
            sendEventLog(2)
        }

        findViewById<TextView>(R.id.tvSearch).click {
            mKeyword =
                (if (!TextUtils.isEmpty(etSearch.text.toString().trim())) etSearch.text else (etSearch.hint ?: "")).trim().toString()
            if (TextUtils.isEmpty(mKeyword)) {
                showToast("请输入关键字")
                return@click
            }
            onRefresh()
            sendEventLog(2)
        }

        etSearch.addTextChangedListener(mTextChangedListener)
        // Only key-down of Search or Enter is consumed (true), even when the keyword is empty. All
        // other events return false and go on to the field.
        etSearch.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_SEARCH, KeyEvent.KEYCODE_ENTER -> {
                        mKeyword =
                            (if (!TextUtils.isEmpty(etSearch.text.toString().trim())) etSearch.text else (etSearch.hint ?: "")).trim()
                                .toString()
                        if (TextUtils.isEmpty(mKeyword)) {
                            showToast("请输入关键字")
                            return@setOnKeyListener true
                        }
                        onRefresh()
                        sendEventLog(2)
                        return@setOnKeyListener true
                    }
                }
            }
            false
        }

        rvLocal.adapter = mLocalAdapter
        rvRemote.adapter = mRemoteAdapter
        rvResult.adapter = mResultAdapter
        rvOnTime.adapter = mOntimeAdapter

        // Unlike the live-suggestion listener, setText here leaves the watcher attached, so
        // getSearchKeyword also runs for the tapped keyword.
        mLocalAdapter.listener = { item, _ ->
            mKeyword = item
            etSearch.setText(item)
            onRefresh()
        }

        mRemoteAdapter.listener = { item, _ ->
            mKeyword = item
            etSearch.setText(item)
            onRefresh()
        }

        // Opens the item detail in the web view route. The item is nullable, so the id extra may
        // be null.
        mResultAdapter.listener = { item, _ ->
            ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                .withString("title", "资讯详情")
                .withString("kind", "information")
                .withString("id", item?.INFORMATION_ID)
                .navigation()
        }

        // The watcher is removed around setText so that choosing a suggestion does not request
        // suggestions for itself. The list is then emptied and hidden.
        mOntimeAdapter.listener = { item, _ ->
            etSearch.removeTextChangedListener(mTextChangedListener)
            mKeyword = item
            etSearch.setText(mKeyword)
            etSearch.addTextChangedListener(mTextChangedListener)

            onRefresh()

            mOntimeAdapter.clearData()
            rvOnTime.gone()
        }
    }

    /**
     * Requests are fired before observers attach. LiveData hands the latest value to an observer
     * once it becomes active, so no result is lost.
     */
    override fun getViewModelData() {
        mViewModel.getLocalKeywords()
        mViewModel.getRemoteKeywords()
        mViewModel.localLiveData.observe(this, Observer {
            mLocalAdapter.setData(it)
            if (!it.isNullOrEmpty()) {
                rvLocal.visible()
                viewLine.visible()
            } else {
                rvLocal.gone()
                viewLine.gone()
            }
        })

        mViewModel.remoteLiveData.observe(this, Observer {
            mRemoteAdapter.setData(it)
            // The first remote keyword becomes the hint, or null if the list is null or empty. The
            // submit paths use this hint as the fallback keyword.
            etSearch.hint = it?.firstOrNull()
        })

        mViewModel.onTimeKeywordsLiveData.observe(this, Observer {
            mOntimeAdapter.setData(it)
            if (!it.isNullOrEmpty()) {
                rvOnTime.visible()
            } else {
                rvOnTime.gone()
            }
        })

        // Worked case: page 0 returns 25 items, so setData runs and load-more is enabled. After
        // onLoadMore sets currPage to 1 and 10 items arrive, they are appended (35 total) and
        // load-more is disabled.
        mViewModel.pageInfoListLiveData.observe(this, Observer {
            if (currPage == 0) {
                mResultAdapter.setData(it)
            } else {
                mResultAdapter.addData(it)
            }

            // a full page of 25 items means more may follow
            if (!it.isNullOrEmpty() && it.size >= 25) {
                refreshLayout.setEnableLoadMore(true)
            } else {
                refreshLayout.setEnableLoadMore(false)
            }

            // Any result response hides the keyword lists. The empty card appears only when the
            // adapter holds no items at all, not merely when this page is empty.
            rvLocal.gone()
            viewLine.gone()
            tvSuggest.gone()
            rvRemote.gone()
            if (mResultAdapter.itemCount == 0) {
                cardEmpty.visible()
                refreshLayout.gone()
            } else {
                cardEmpty.gone()
                refreshLayout.visible()
            }

        })
    }

    override fun getRefreshLayout(): SmartRefreshLayout? {
        return refreshLayout
    }

    /**
     * The page is reset before the request so the observer replaces the list rather than appending
     * to it.
     */
    override fun onRefresh() {
        super.onRefresh()
        closeSoftKeyboard()
        currPage = 0
        mKeyword?.let {
            mViewModel.listByKeyword(it, currPage)
        }
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // Incremented before the request so the response arrives with currPage above 0 and is
        // appended.
        currPage++
        mKeyword?.let {
            mViewModel.listByKeyword(it, currPage)
        }
    }

    private val mTextChangedListener by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            /**
             * Fires on every edit, programmatic ones included (such as clearing or tapping a
             * keyword), and sends the full current text.
             */
            override fun afterTextChanged(s: Editable?) {
                mViewModel.getSearchKeyword(s.toString())
            }
        }
    }
}
