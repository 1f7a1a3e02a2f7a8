/*
 * Loads a dashboard's data through five use cases and publishes each result into its own LiveData
 * for the view to observe. Server result codes and thrown errors are reported through the
 * inherited loadState. loadData runs the resource, alarm, usage and net queries in that order
 * inside one launchNetWithLoading block. loadData1 refreshes only the usage data, and
 * loadNetDetail fetches the detail for one traffic name. Each loader sets loadState to
 * FinishRefreshOrLoadMore in onComplete.
 */
package com.huawei.ywhjzb.zhongBaoApp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.model.ZhongBaoAlarmBean
import com.huawei.ywhjzb.mvvm.model.ZhongBaoNetBean
import com.huawei.ywhjzb.mvvm.model.ZhongBaoNetDetailBean
import com.huawei.ywhjzb.mvvm.model.ZhongBaoResourceBean
import com.huawei.ywhjzb.mvvm.model.ZhongBaoUsageBean
import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoAlarmUseCase
import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoNetDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoNetUseCase
import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoResourceUseCase
import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoUsageUseCase
import com.huawei.ywhjzb.presenter.UserPresenter

import kotlinx.coroutines.Job

/**
 * Each use case feeds exactly one LiveData. Views read the public read-only LiveData, while only
 * this class writes through the private mutable fields.
 */
class ZhongBaoAppViewModel(
    private val zhongBaoResourceUseCase: ZhongBaoResourceUseCase,
    private val zhongBaoAlarmUseCase: ZhongBaoAlarmUseCase,
    private val zhongBaoNetUseCase: ZhongBaoNetUseCase,
    private val zhongBaoNetDetailUseCase: ZhongBaoNetDetailUseCase,
    private val zhongBaoUsageUseCase: ZhongBaoUsageUseCase
) : BaseViewModel() {

    private val _zhongBaoResourceLiveData = MutableLiveData<ZhongBaoResourceBean>()
    val zhongBaoResourceLiveData: LiveData<ZhongBaoResourceBean> = _zhongBaoResourceLiveData

    // Result code 2 shows a toast, 3 shows a dialog; data is published either way.
    fun loadData(queryParamBean: QueryParamBean) = launchNetWithLoading(
        block = {
            zhongBaoResourceUseCase(parameters = UserPresenter.region?.regionName)?.let {
                // The four calls run one after another. If one throws, the rest of the block is
                // skipped and onError shows the message as a toast. A null UserPresenter.region
                // passes a null name to the use case.
                if (2 == it.code) {
                    loadState.value = LoadState.ShowToast(it.toastMsg)
                } else if (3 == it.code) {
                    loadState.value = LoadState.ShowDialog(it.dialogMsg)
                }
                // A null result from the use case skips this whole let block, so the LiveData
                // keeps whatever value it held before.
                _zhongBaoResourceLiveData.value = it.data
            }

            zhongBaoAlarmUseCase(parameters = UserPresenter.region?.regionName)?.let {
                // All four calls share loadState, so a later toast or dialog replaces an earlier
                // one. For example, resource code 2 followed by alarm code 3 leaves loadState
                // holding the alarm dialog.
                if (2 == it.code) {
                    loadState.value = LoadState.ShowToast(it.toastMsg)
                } else if (3 == it.code) {
                    loadState.value = LoadState.ShowDialog(it.dialogMsg)
                }
                _zhongBaoAlarmLiveData.value = it.data
            }

            zhongBaoUsageUseCase(queryParamBean)?.let {
                // queryParamBean is used only by the usage query; the other three calls take the
                // region name instead.
                if (2 == it.code) {
                    loadState.value = LoadState.ShowToast(it.toastMsg)
                } else if (3 == it.code) {
                    loadState.value = LoadState.ShowDialog(it.dialogMsg)
                }
                _zhongBaoUsageLiveData.value = it.data
            }

            zhongBaoNetUseCase(UserPresenter.region?.regionName)?.let {
                if (2 == it.code) {
                    loadState.value = LoadState.ShowToast(it.toastMsg)
                } else if (3 == it.code) {
                    loadState.value = LoadState.ShowDialog(it.dialogMsg)
                }
                _zhongBaoNetLiveData.value = it.data
            }
        },
        onError = { msg, _ ->
            loadState.value = LoadState.ShowToast(msg)
        },
        onComplete = {
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        },
        null,
        false
    )

    /**
     * Refreshes only the usage data, with the same code handling, error toast and completion state
     * as loadData. The resource, alarm and net LiveData are left untouched.
     */
    fun loadData1(queryParamBean: QueryParamBean) = launchNetWithLoading(
        block = {
            zhongBaoUsageUseCase(queryParamBean)?.let {
                if (2 == it.code) {
                    loadState.value = LoadState.ShowToast(it.toastMsg)
                } else if (3 == it.code) {
                    loadState.value = LoadState.ShowDialog(it.dialogMsg)
                }
                _zhongBaoUsageLiveData.value = it.data
            }
        },
        onError = { msg, _ ->
            loadState.value = LoadState.ShowToast(msg)
        },
        onComplete = {
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        },
        null,
        false
    )

    /**
     * These are declared after the methods that write them, but property initializers run during
     * construction. So they exist before any load method can be called.
     */
    private val _zhongBaoAlarmLiveData = MutableLiveData<ZhongBaoAlarmBean>()
    private val _zhongBaoUsageLiveData = MutableLiveData<ZhongBaoUsageBean>()
    private val _zhongBaoNetLiveData = MutableLiveData<List<ZhongBaoNetBean>>()
    private val _zhongBaoNetDetailLiveData = MutableLiveData<ZhongBaoNetDetailBean>()

    val zhongBaoAlarmLiveData: LiveData<ZhongBaoAlarmBean> = _zhongBaoAlarmLiveData
    val zhongBaoUsageLiveData: LiveData<ZhongBaoUsageBean> = _zhongBaoUsageLiveData
    val zhongBaoNetLiveData: LiveData<List<ZhongBaoNetBean>> = _zhongBaoNetLiveData
    val zhongBaoNetDetailLiveData: LiveData<ZhongBaoNetDetailBean> = _zhongBaoNetDetailLiveData

    /**
     * Fetches the detail for a single traffic name. The explicit null check has the same effect as
     * the ?.let used by the other loaders.
     */
    fun loadNetDetail(trafficName: String) = launchNetWithLoading(block = {
        zhongBaoNetDetailUseCase(trafficName).let {
            if (it != null) {
                if (2 == it.code) {
                    loadState.value = LoadState.ShowToast(it.toastMsg)
                } else if (3 == it.code) {
                    loadState.value = LoadState.ShowDialog(it.dialogMsg)
                }
                _zhongBaoNetDetailLiveData.value = it.data
            }
        }
    },
        onError = { msg, _ ->
            loadState.value = LoadState.ShowToast(msg)
        },
        onComplete = {
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        },
        null,
        false
    )
}
