/*
 * Loads lists of RegionBean for a selection screen and publishes them through one LiveData, so the
 * loader that finished last decides what observers see. Region lists come from ListRegionUseCase
 * with the current user's id. Department and application lists come from decrypting
 * comma-separated fields of the stored user info. Workspace lists are parsed from a JSON string
 * that the caller passes in. Each loader runs through launchNetWithLoading with an empty error
 * handler and sets a finish-refresh state when done.
 */
package com.huawei.ywhjzb.selectRegion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.common.ext.GsonExt
import com.common.utils.AESCrypt
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.mvvm.model.RegionBean
import com.huawei.ywhjzb.mvvm.model.WorkspaceBean
import com.huawei.ywhjzb.mvvm.usecase.ListRegionUseCase
import com.huawei.ywhjzb.presenter.UserPresenter

class SelectRegionViewModel(private val listRegionUseCase: ListRegionUseCase) : BaseViewModel() {

    private val _regionListLiveData = MutableLiveData<List<RegionBean>>()

    val regionListLiveData: LiveData<List<RegionBean>>
        get() = _regionListLiveData

    /**
     * 用户区域列表
     */
    fun listUserRegions() {

        launchNetWithLoading(
            block = {
                listRegionUseCase.invoke(UserPresenter.getUserInfo()?.userId)?.run {
                    // Code 2 shows a toast and code 3 shows a dialog, each with the message from
                    // the response. The data is published with any code, these two included.
                    if (2 == code) {
                        loadState.value = LoadState.ShowToast(toastMsg)
                    } else if (3 == code) {
                        loadState.value = LoadState.ShowDialog(dialogMsg)
                    }
                    // 更新数据
                    _regionListLiveData.value = this.data
                }
            },
            onError = { _, _ -> },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            }
        )
    }

    /**
     * 单位列表
     */
    fun listDepartments() {
        launchNetWithLoading(
            block = {
                val list = mutableListOf<RegionBean>()
                AESCrypt.getInstance().decrypt(UserPresenter.getUserInfo()?.deptName, true)
                    ?.split(",")?.forEach {
                        list.add(
                            RegionBean("", it, "", "", "", 0, 1, 0)
                        )
                    }
                _regionListLiveData.value = list
            },
            onError = { _, _ -> },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            }
        )
    }

    /**
     * 应用领域列表
     */
    fun listApplications() {
        launchNetWithLoading(
            block = {
                val list = mutableListOf<RegionBean>()
                AESCrypt.getInstance().decrypt(UserPresenter.getUserInfo()?.applicationNames, true)
                    ?.split(",")?.forEach {
                        list.add(
                            RegionBean("", it, "", "", "", 0, 1, 0)
                        )
                    }
                _regionListLiveData.value = list
            },
            onError = { _, _ -> },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            }
        )
    }

    /**
     * 工作空间列表
     */
    fun listWorkspace(workspaceList: String?) {
        launchNetWithLoading(
            block = {
                val list = mutableListOf<RegionBean>()
                val type = object : TypeToken<List<WorkspaceBean>>() {}.type
                val wsBeanList: List<WorkspaceBean>? =
                    workspaceList?.let { GsonExt.INSTANCE.fromJson(it, type) }
                wsBeanList?.forEach {
                    list.add(
                        RegionBean(it.workspaceId, it.showName, it.workspaceName, "", "", 0, 1, 0)
                    )
                }
                _regionListLiveData.value = list

            },
            onError = { _, _ -> },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            }
        )
    }

}
