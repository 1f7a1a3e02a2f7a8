/*
 * Backs a search screen: it loads hot words from the server, the saved search history from
 * preferences, suggestions for a typed keyword, and pages of items for a submitted keyword. Each
 * call runs through launchNetWithLoading without the loading indicator, and its result lands in
 * one of four LiveData streams the screen observes. Server replies follow one pattern: code 2
 * shows a toast, code 3 shows a dialog, and the data is posted whatever the code. listByKeyword
 * writes the history that getLocalKeywords reads, under the same preference key.
 */
package com.huawei.ywhjzb.search

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.common.utils.JsonUtil
import com.common.utils.PreferenceUtil
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.mvvm.model.QueryInfoBean
import com.huawei.ywhjzb.mvvm.model.RequestBean
import com.huawei.ywhjzb.mvvm.model.ZiXunListBean
import com.huawei.ywhjzb.mvvm.usecase.InfoHotwordUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListZiXunByLabelUseCase
import com.huawei.ywhjzb.presenter.UserPresenter

class InfoSearchViewModel(
        private val infoHotwordUseCase: InfoHotwordUseCase,
        private val listZiXunByLabelUseCase: ListZiXunByLabelUseCase
) : BaseViewModel() {

    /**
     * Holds whatever JsonUtil parses from the stored history JSON.
     */
    private val _localLiveData = MutableLiveData<List<String>>()
    val localLiveData: LiveData<List<String>>
    get() = _localLiveData

    private val _remoteLiveData = MutableLiveData<List<String>>()
    val remoteLiveData: LiveData<List<String>>
        get() = _remoteLiveData

    /**
     * Holds suggestions for a typed keyword, filled by getSearchKeyword rather than by the
     * hot-word call that takes no arguments.
     */
    private val _onTimeKeywordsLiveData = MutableLiveData<List<String>>()
    val onTimeKeywordsLiveData: LiveData<List<String>>
        get() = _onTimeKeywordsLiveData

    private val _pageInfoListLiveData = MutableLiveData<List<ZiXunListBean>>()
    val pageInfoListLiveData: LiveData<List<ZiXunListBean>>
        get() = _pageInfoListLiveData

    //获取远程热词
    fun getRemoteKeywords() {
        launchNetWithLoading(
                block = {
                    infoHotwordUseCase.invoke()?.run {
                        when (code) {
                            2 -> loadState.value = LoadState.ShowToast(toastMsg)
                            3 -> loadState.value = LoadState.ShowDialog(dialogMsg)
                            else -> {
                            }
                        }
                        // This is posted even after a toast or dialog code, so the screen can get
                        // data and a message together.
                        _remoteLiveData.value = data
                    }
                },
                onError = { msg, _ -> loadState.value = LoadState.ShowToast(msg) },
                isShowLoading = false
        )
    }

    //获取本地搜索历史
    fun getLocalKeywords() {
        // Reads the JSON list that listByKeyword saves, so it is empty of new entries until a
        // search has been submitted.
        launchNetWithLoading(
                block = {
                    val json = PreferenceUtil.getInstance(BaseApplication.INSTANCE).getString("SearchKeyword", null)
                    _localLiveData.value = JsonUtil.toObjectList(json, String::class.java)
                },
                onError = { msg, _ -> loadState.value = LoadState.ShowToast(msg) },
                isShowLoading = false
        )
    }

    //搜索
    fun getSearchKeyword(keyword:String) {
        // Uses the same use case as getRemoteKeywords but passes the keyword, and posts to
        // onTimeKeywordsLiveData instead.
        launchNetWithLoading(
                block = {
                    infoHotwordUseCase.invoke(RequestBean(keyword = keyword)) ?.run {
                        when (code) {
                            2 -> loadState.value = LoadState.ShowToast(toastMsg)
                            3 -> loadState.value = LoadState.ShowDialog(dialogMsg)
                            else -> {
                            }
                        }
                        _onTimeKeywordsLiveData.value = data
                    }
                },
                onError = { msg, _ -> loadState.value = LoadState.ShowToast(msg) },
                isShowLoading = false
        )
    }

    //以关键字获取信息列表
    fun listByKeyword(keyword:String, currPage:Int) {
        // onComplete tells the screen to finish its refresh or load-more state.
        launchNetWithLoading(
                block = {
                    // search history: current keyword first, at most 6 entries
                    val cacheList = ArrayList<String>()
                    cacheList.add(keyword)
                    val json = PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                            .getString("SearchKeyword", null)
                    if(!TextUtils.isEmpty(json)){
                        // Example: stored [a, b, c, d, e, f] with keyword c gives [c, a, b, d, e,
                        // f], because the old c is skipped as a duplicate and so f still fits.
                        val jsonList = JsonUtil.toObjectList(json, String::class.java)
                        if(null !=jsonList && jsonList.isNotEmpty()){
                            for(item in jsonList){
                                // The size check drops the oldest entries once six are held; for
                                // example, stored [a, b, c, d, e, f] with new keyword g keeps [g,
                                // a, b, c, d, e].
                                if(!cacheList.contains(item) && cacheList.size <6){
                                    cacheList.add(item)
                                }
                            }
                        }
                    }

                    PreferenceUtil.getInstance(BaseApplication.INSTANCE).apply {
                        // History is saved before the list request runs, so even a failed search
                        // moves its keyword to the front.
                        putString("SearchKeyword", JsonUtil.toJSONString(cacheList))
                    }

                    listZiXunByLabelUseCase.invoke(QueryInfoBean(regionName = UserPresenter.getRegion()?.regionName, currPage = currPage, pageSize = 25, keyword = keyword)) ?.run {
                        when (code) {
                            2 -> loadState.value = LoadState.ShowToast(toastMsg)
                            3 -> loadState.value = LoadState.ShowDialog(dialogMsg)
                            else -> {
                            }
                        }
                        // Each call replaces the previous page of up to 25 items rather than
                        // appending to it.
                        _pageInfoListLiveData.value = data
                    }
                },
                onError = { msg, _ -> loadState.value = LoadState.ShowToast(msg) },
                onComplete = {
                    loadState.value = LoadState.FinishRefreshOrLoadMore()
                },
                isShowLoading = false
        )
    }



}
