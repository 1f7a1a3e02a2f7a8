/*
 * Loads the option lists for a multi-select host screen and exposes each one as read-only
 * LiveData. Each list method either runs its use case through launchNetWithLoading with the
 * loading indicator off, or builds the list locally for departments and applications. The local
 * path is taken when the user's role id equals one of two fixed ids, and it splits a decrypted
 * comma-separated field of the user info. Every use-case result is handled the same way: its data
 * goes to the matching LiveData, code 2 posts a toast and code 3 a dialog to loadState. The
 * department, application and status lists are fetched only while empty, but the host list is
 * refetched on every call.
 */
package com.huawei.ywhjzb.multiSelectHost

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.common.utils.AESCrypt
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.usecase.ApplicationListUseCase
import com.huawei.ywhjzb.mvvm.usecase.DepartmentListUseCase
import com.huawei.ywhjzb.mvvm.usecase.HostListUseCase
import com.huawei.ywhjzb.presenter.UserPresenter

class MultiSelectHostViewModel(
    private val hostListUseCase: HostListUseCase,
    private val departmentListUseCase: DepartmentListUseCase,
    private val applicationListUseCase: ApplicationListUseCase
) :
    BaseViewModel() {
    /**
     * Each private mutable holder is written only inside this class, and views observe the
     * read-only alias declared after it.
     */
    private val _ListLiveData = MutableLiveData<List<BaseItemData>>()
    val listLiveData: LiveData<List<BaseItemData>> = _ListLiveData

    private val _deptList = MutableLiveData<List<BaseItemData>>()
    val deptList: LiveData<List<BaseItemData>> = _deptList

    private val _appList = MutableLiveData<List<BaseItemData>>()
    val appList: LiveData<List<BaseItemData>> = _appList

    private val _hostStatusList = MutableLiveData<List<BaseItemData>>()
    val hostStatusList: LiveData<List<BaseItemData>> = _hostStatusList

    /**
     * Has no cache check, so whatever the query returns replaces the previous host list rather
     * than being appended to it.
     */
    fun listHost(queryBean: QueryParamBean) {
        launchNetWithLoading({
            val pageBean = hostListUseCase.invoke(
                queryBean
            )
            // A null pageBean changes nothing. The data is posted even when a message follows:
            // code 2 gives the list plus a toast, and any code other than 2 or 3 gives only the
            // list.
            pageBean?.apply {
                _ListLiveData.value = pageBean.data
                if (2 == pageBean.code) {
                    loadState.value =
                        LoadState.ShowToast(pageBean.toastMsg)
                } else if (3 == pageBean.code) {
                    loadState.value =
                        LoadState.ShowDialog(pageBean.dialogMsg)
                }
            }

        }, { msg, _: Throwable ->
            loadState.value = LoadState.ShowToast(msg)
        }, {
            // The lambda before this one turns a failure message into a toast. This one posts
            // FinishRefreshOrLoadMore so the list's refresh or load-more state can end.
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        }, isShowLoading = false)
    }

    fun listDept(queryBean: QueryParamBean) {
        // A null user info gives a null role id, which differs from both ids, so that case also
        // takes the server path.
        if ("43e7531978b24f468bcaefee82d334af" != UserPresenter.getUserInfo()?.getRoleId()
            && "2d87e6b0995b42a0a49a27e244079aaa" != UserPresenter.getUserInfo()?.getRoleId()
        ) {
            // Once a non-empty list is posted, later calls do nothing, even with a different
            // queryBean.
            if (_deptList.value.isNullOrEmpty()) {
                launchNetWithLoading({
                    val pageBean = departmentListUseCase.invoke(
                        queryBean
                    )
                    pageBean?.apply {
                        _deptList.value = pageBean.data
                        if (2 == pageBean.code) {
                            loadState.value =
                                LoadState.ShowToast(pageBean.toastMsg)
                        } else if (3 == pageBean.code) {
                            loadState.value =
                                LoadState.ShowDialog(pageBean.dialogMsg)
                        }
                    }

                }, { msg, _: Throwable ->
                    loadState.value = LoadState.ShowToast(msg)
                }, {
                    loadState.value = LoadState.FinishRefreshOrLoadMore()
                }, isShowLoading = false)
            }
        } else {
            // If decrypt returns null, nothing is posted and the previous value stays. This path
            // has no cache check and rebuilds the list on every call.
            AESCrypt.getInstance().decrypt(UserPresenter.getUserInfo()?.getDeptName(), true)?.let {
                val deptList = it.split(",")
                val deptList2 = mutableListOf<BaseItemData>()
                // split never returns an empty list, so this test always passes, and an empty
                // decrypted string yields one item holding an empty string.
                if (deptList.isNotEmpty()) {
                    for (item in deptList) {
                        // Only the eighth constructor argument carries the split value. For
                        // example, a decrypted "A,B" gives two items holding "A" and "B" in that
                        // slot.
                        deptList2.add(
                            BaseItemData(
                                null, "", "", "", "", "", "", item, null, null, ""
                            )
                        )
                    }
                    _deptList.value=deptList2
                }
            }

        }
    }

    /**
     * Follows listDept: it uses the same role test and the same fetch-once rule, and its local
     * path splits the decrypted application names.
     */
    fun listApplication(queryBean: QueryParamBean) {
        if ("43e7531978b24f468bcaefee82d334af" != UserPresenter.getUserInfo()?.getRoleId()
            && "2d87e6b0995b42a0a49a27e244079aaa" != UserPresenter.getUserInfo()?.getRoleId()
        ) {
            if (_appList.value.isNullOrEmpty()) {
                launchNetWithLoading({
                    val pageBean = applicationListUseCase.invoke(
                        queryBean
                    )
                    pageBean?.apply {
                        _appList.value = pageBean.data
                        if (2 == pageBean.code) {
                            loadState.value =
                                LoadState.ShowToast(pageBean.toastMsg)
                        } else if (3 == pageBean.code) {
                            loadState.value =
                                LoadState.ShowDialog(pageBean.dialogMsg)
                        }
                    }

                }, { msg, _: Throwable ->
                    loadState.value = LoadState.ShowToast(msg)
                }, {
                    loadState.value = LoadState.FinishRefreshOrLoadMore()
                }, isShowLoading = false)
            }
        } else {
            AESCrypt.getInstance().decrypt(UserPresenter.getUserInfo()?.getApplicationNames(), true)
                ?.let {
                    val appList = it.split(",")
                    val appList2 = mutableListOf<BaseItemData>()
                    if (appList.isNotEmpty()) {
                        for (item in appList) {
                            appList2.add(
                                BaseItemData(
                                    null, "", "", "", "", "", "", item, null, null, ""
                                )
                            )
                        }
                        _appList.value=appList2
                    }
                }
        }
    }
    /**
     * Has no role test, so every user fetches the statuses, and only while the status list is null
     * or empty.
     */
    fun listHostStatus(queryBean: QueryParamBean) {
        if (_hostStatusList.value.isNullOrEmpty()) {
            launchNetWithLoading({
                val pageBean = applicationListUseCase.invoke(
                    queryBean
                )
                pageBean?.apply {
                    _hostStatusList.value = pageBean.data
                    if (2 == pageBean.code) {
                        loadState.value =
                            LoadState.ShowToast(pageBean.toastMsg)
                    } else if (3 == pageBean.code) {
                        loadState.value =
                            LoadState.ShowDialog(pageBean.dialogMsg)
                    }
                }

            }, { msg, _: Throwable ->
                loadState.value = LoadState.ShowToast(msg)
            }, {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            }, isShowLoading = false)
        }

    }
    
    
}
