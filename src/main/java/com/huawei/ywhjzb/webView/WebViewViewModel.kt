/*
 * Backs a web-view screen that loads an information article or a notice, toggles its favorite
 * state and posts comments. Each public method runs one use case through launchNetWithLoading with
 * a success block and an error block that toasts the message. Results reach observers through
 * read-only LiveData views of private MutableLiveData fields. The article held in
 * _ziXunDetailLiveData is shared state: toggleFavorites and submitComment read and mutate it, so
 * getInfoById should have delivered an article first.
 */
package com.huawei.ywhjzb.webView

import com.huawei.ywhjzb.BuildConfig
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.mvvm.model.RequestBean
import com.huawei.ywhjzb.mvvm.model.SubmitCommentBean
import com.huawei.ywhjzb.mvvm.model.ZiXunDetailBean
import com.huawei.ywhjzb.mvvm.usecase.GetZiXunDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.NoticeDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.SubmitCommentUseCase
import com.huawei.ywhjzb.mvvm.usecase.ToggleFavoritiesUseCase
import com.huawei.ywhjzb.suggestDetail.model.GetDetailParam
import com.jeremyliao.liveeventbus.LiveEventBus

class WebViewViewModel(
    private val getZiXunDetailUseCase: GetZiXunDetailUseCase,
    private val toggleFavoritiesUseCase: ToggleFavoritiesUseCase,
    private val submitCommentUseCase: SubmitCommentUseCase,
    private val noticeDetailUseCase: NoticeDetailUseCase,
) : BaseViewModel() {

    private val _ziXunDetailLiveData = MutableLiveData<ZiXunDetailBean>()
    val ziXunDetailLiveData: LiveData<ZiXunDetailBean>
        get() = _ziXunDetailLiveData

    private val _toggleFavoritesLiveData = MutableLiveData<Boolean>()
    val toggleFavoritesLiveData: LiveData<Boolean>
        get() = _toggleFavoritesLiveData

    private val _htmlLiveData = MutableLiveData<String>()
    val htmlLiveData: LiveData<String>
        get() = _htmlLiveData

    private val _noticeDetailHtmlLiveData = MutableLiveData<String>()
    val noticeDetailHtmlLiveData: LiveData<String>
        get() = _noticeDetailHtmlLiveData

    /**
     * A code of 2 shows the toast message and a code of 3 shows the dialog message, but the data
     * is published either way; a null result publishes nothing.
     */
    fun getInfoById(infoId: String) = launchNetWithLoading(
        {
            val result = getZiXunDetailUseCase(infoId)
            result?.let {
                if (2 == it.code) {
                    loadState.value = LoadState.ShowToast(result.toastMsg)
                } else if (3 == it.code) {
                    loadState.value = LoadState.ShowDialog(result.dialogMsg)
                }
                // A null count becomes 0 so that submitComment's commentCount?.plus(1) turns it
                // into 1; otherwise null plus one would stay null.
                if (result.data?.commentCount == null) {
                    result.data?.commentCount = 0
                }
                _ziXunDetailLiveData.value = result.data
            }
        },
        { msg, _ -> loadState.value = LoadState.ShowToast(msg) },
        { loadState.value = LoadState.FinishRefreshOrLoadMore() }
    )

    // 公示公告详情
    fun getNoticeById(noticeId: String) = launchNetWithLoading(
        {
            // Wraps the notice id together with the fixed "2" argument into the detail request.
            val param = GetDetailParam(noticeId, "2")
            val result = noticeDetailUseCase(param)
            result?.let {
                if (2 == it.code) {
                    loadState.value = LoadState.ShowToast(it.toastMsg)
                }
                // The observed URL is the configured server base, then "ywhjzb/", then the notice
                // path returned by the server.
                _noticeDetailHtmlLiveData.value = "${BuildConfig.SERVER}ywhjzb/" + it.data?.noticeUrl
                // Tells any subscribers on this event key that a notice detail was opened.
                LiveEventBus.get<Boolean>("RefreshHaveNewMessage").post(true)
            }
        },
        { msg, _ -> loadState.value = LoadState.ShowToast(msg) },
        { loadState.value = LoadState.FinishRefreshOrLoadMore() }
    )

    fun toggleFavorites(requestBean: RequestBean) = launchNetWithLoading(
        {
            val result = toggleFavoritiesUseCase(requestBean)
            result?.let {
                if (2 == it.code) {
                    loadState.value = LoadState.ShowToast(result.toastMsg)
                } else if (3 == it.code) {
                    loadState.value = LoadState.ShowDialog(result.dialogMsg)
                }
                // Observers of this flag are notified even though the article object below is
                // changed in place without re-emitting it.
                _toggleFavoritesLiveData.value = true
                // The new state is flipped locally from the cached value: "1" becomes "0" with a
                // cancel toast, and any other value, including null, becomes "1".
                if ("1" == _ziXunDetailLiveData.value?.isFavorite) {
                    _ziXunDetailLiveData.value?.isFavorite = "0"
                    loadState.value = LoadState.ShowToast("取消收藏成功")
                } else {
                    _ziXunDetailLiveData.value?.isFavorite = "1"
                    loadState.value = LoadState.ShowToast("收藏成功")
                }
                LiveEventBus.get<Boolean>("ToggleFavorites").post(true)
            }
        },
        { msg, _ -> loadState.value = LoadState.ShowToast(msg) },
        { loadState.value = LoadState.FinishRefreshOrLoadMore() }
    )

    /**
     * No completion block is passed here, so FinishRefreshOrLoadMore is not posted after a
     * comment.
     */
    fun submitComment(comment:String) = launchNetWithLoading(
        {
            // The article id comes from the cached detail and is null when no article has been
            // loaded.
            val result =
                submitCommentUseCase(SubmitCommentBean(comment, _ziXunDetailLiveData.value?.INFORMATION_ID))
            result?.let {
                if (2 == it.code) {
                    loadState.value = LoadState.ShowToast(result.toastMsg)
                } else if (3 == it.code) {
                    loadState.value = LoadState.ShowDialog(result.dialogMsg)
                }
                // The response data is shown as a toast after any code-based message, so a code of
                // 2 gives two toasts.
                loadState.value = LoadState.ShowToast(it.data)
                //评论成功，更新评论数量
                _ziXunDetailLiveData.value?.apply {
                    commentCount = commentCount?.plus(1)
                    // Reassigning the same mutated object re-emits it so observers redraw the new
                    // comment count, for example 4 becoming 5.
                    _ziXunDetailLiveData.value = this
                }
            }
        },
        { msg, _ -> loadState.value = LoadState.ShowToast(msg) }
    )
}
