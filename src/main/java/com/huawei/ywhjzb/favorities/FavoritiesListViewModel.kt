/*
 * Fetches the current user's favourites through ListFavoritiesUseCase inside launchNetWithLoading,
 * with the loading indicator turned off. The result goes to favoritiesListLiveData, and messages
 * go out through loadState as a toast or dialog.
 */
package com.huawei.ywhjzb.favorities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.mvvm.model.ZiXunListBean
import com.huawei.ywhjzb.mvvm.usecase.ListFavoritiesUseCase

class FavoritiesListViewModel(
    private val listFavoritiesUseCase: ListFavoritiesUseCase
) : BaseViewModel() {

    /**
     * Only this class writes the list. Observers get the read-only view below.
     */
    private val _favoritiesListLiveData = MutableLiveData<List<ZiXunListBean>?>()
    val favoritiesListLiveData: LiveData<List<ZiXunListBean>?> get() = _favoritiesListLiveData

    fun listFavoritesByUserId() {
        launchNetWithLoading({
            val result = listFavoritiesUseCase.invoke()
            if (null != result) {
                // Result code 2 shows toastMsg and code 3 shows dialogMsg. Any other code shows
                // nothing.
                if (2 == result.code) {
                    loadState.value = LoadState.ShowToast(result.toastMsg)
                } else if (3 == result.code) {
                    loadState.value = LoadState.ShowDialog(result.dialogMsg)
                }
                // The data is published whatever the code is, so a null data field clears what
                // observers hold. A null result publishes nothing.
                _favoritiesListLiveData.value = result.data
            }
        }, { msg, _ ->
            // 接口调用失败时提示错误信息
            loadState.value = LoadState.ShowToast(msg)
        }, {
            // The third block tells the page to end any refresh or load-more animation.
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        }, isShowLoading = false)
    }
}
