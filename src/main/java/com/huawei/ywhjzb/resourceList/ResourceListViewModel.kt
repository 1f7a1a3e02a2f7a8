/*
 * Loads one kind of resource list at a time through a matching use case. The result reaches the UI
 * through a single LiveData and the inherited loadState. Each public method runs its use case
 * inside launchNetWithLoading with the same trailing arguments, writes the returned data into the
 * shared list, then turns result code 2 into a toast and code 3 into a dialog. Every method writes
 * the same field, so an observer sees whichever request finished last, whatever resource type was
 * asked for.
 */
package com.huawei.ywhjzb.resourceList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.usecase.ApplicationListUseCase
import com.huawei.ywhjzb.mvvm.usecase.DepartmentListUseCase
import com.huawei.ywhjzb.mvvm.usecase.EIPListUseCase
import com.huawei.ywhjzb.mvvm.usecase.ELBListUseCase
import com.huawei.ywhjzb.mvvm.usecase.EvsListUseCase
import com.huawei.ywhjzb.mvvm.usecase.GroupListUseCase
import com.huawei.ywhjzb.mvvm.usecase.HostListUseCase
import com.huawei.ywhjzb.mvvm.usecase.ImageListUseCase
import com.huawei.ywhjzb.mvvm.usecase.NATListUseCase
import com.huawei.ywhjzb.mvvm.usecase.RDSListUseCase
import com.huawei.ywhjzb.mvvm.usecase.VPCListUseCase

/**
 * Takes one use case per resource type, and each is called by exactly one list method.
 */
class ResourceListViewModel(private val departmentListUseCase: DepartmentListUseCase, private val applicationListUseCase: ApplicationListUseCase, private val evsListUseCase: EvsListUseCase, private val imageListUseCase: ImageListUseCase, private val groupListUseCase: GroupListUseCase, private val vpcListUseCase: VPCListUseCase, private val eipListUseCase: EIPListUseCase, private val natListUseCase: NATListUseCase, private val elbListUseCase: ELBListUseCase, private val rdsListUseCase: RDSListUseCase, private val hostListUseCase: HostListUseCase) : BaseViewModel() {

    /**
     * Backing store shared by every list method. A new result replaces the previous list outright
     * rather than appending to it.
     */
    private val _ListLiveData = MutableLiveData<List<BaseItemData>>()
    /**
     * Read-only view for observers. It holds no value until the first non-null result arrives.
     */
    val listLiveData: LiveData<List<BaseItemData>> get() = _ListLiveData

    /**
     * Loads departments. The same body repeats in all eleven list methods, so a change to result
     * handling must be copied to each of them to keep them consistent.
     */
    fun listDepartment(queryBean: QueryParamBean) {
        // Passes, in order: the work block; a lambda that posts any message it receives as a toast
        // and ignores its second argument; a lambda that posts FinishRefreshOrLoadMore; then null
        // and false. When those lambdas run is decided by launchNetWithLoading.
        launchNetWithLoading({
            // The query bean is forwarded unchanged. A null result skips everything below, leaving
            // both the list and loadState as they were.
            val readAll = departmentListUseCase.invoke(queryBean)
            readAll?.let {
                // The list is replaced before the code is checked, so new data is shown even when
                // the response also carries a toast or dialog. LiveData's value setter may only be
                // called on the main thread, so this block must run there.
                _ListLiveData.value = it.data
                it.code.run {
                    // Code 2 posts the response's toast text and code 3 its dialog text. Any other
                    // code, for example 0, updates the list and posts nothing more.
                    if(2 == this){
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    }else if(3 == this){
                        // The branches are exclusive, so at most one loadState message is posted
                        // per response.
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }

                }
            }
        }, { msg, _ -> loadState.value = LoadState.ShowToast(msg) }, { loadState.value = LoadState.FinishRefreshOrLoadMore() }, null, false)
    }

    /**
     * Same flow as listDepartment, backed by applicationListUseCase. Its result also overwrites
     * the shared list.
     */
    fun listApplication(queryBean: QueryParamBean) {
        launchNetWithLoading({
            val readAll = applicationListUseCase.invoke(queryBean)
            readAll?.let {
                _ListLiveData.value = it.data
                it.code.run {
                    if(2 == this){
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    }else if(3 == this){
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                }
            }
        }, { msg, _ -> loadState.value = LoadState.ShowToast(msg) }, { loadState.value = LoadState.FinishRefreshOrLoadMore() }, null, false)
    }

    /**
     * Same flow, backed by evsListUseCase. A null result leaves whatever list an earlier call
     * stored.
     */
    fun listEvs(queryBean: QueryParamBean) {
        launchNetWithLoading({
            val readAll = evsListUseCase.invoke(queryBean)
            readAll?.let {
                _ListLiveData.value = it.data
                it.code.run {
                    if(2 == this){
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    }else if(3 == this){
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                }
            }
        }, { msg, _ -> loadState.value = LoadState.ShowToast(msg) }, { loadState.value = LoadState.FinishRefreshOrLoadMore() }, null, false)
    }

    /**
     * Same flow, backed by imageListUseCase. It replaces the shared list on every non-null result.
     */
    fun listImage(queryBean: QueryParamBean) {
        launchNetWithLoading({
            val readAll = imageListUseCase.invoke(queryBean)
            readAll?.let {
                _ListLiveData.value = it.data
                it.code.run {
                    if(2 == this){
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    }else if(3 == this){
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                }
            }
        }, { msg, _ -> loadState.value = LoadState.ShowToast(msg) }, { loadState.value = LoadState.FinishRefreshOrLoadMore() }, null, false)
    }

    /**
     * Same flow, backed by hostListUseCase. Codes 2 and 3 add a toast or a dialog after the list
     * update.
     */
    fun listHost(queryBean: QueryParamBean) {
        launchNetWithLoading({
            val readAll = hostListUseCase.invoke(queryBean)
            readAll?.let {
                _ListLiveData.value = it.data
                it.code.run {
                    if(2 == this){
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    }else if(3 == this){
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                }
            }
        }, { msg, _ -> loadState.value = LoadState.ShowToast(msg) }, { loadState.value = LoadState.FinishRefreshOrLoadMore() }, null, false)
    }

    /**
     * Same flow, backed by groupListUseCase. A response with code 3 both updates the list and
     * opens a dialog.
     */
    fun listGroup(queryBean: QueryParamBean) {
        launchNetWithLoading({
            val readAll = groupListUseCase.invoke(queryBean)
            readAll?.let {
                _ListLiveData.value = it.data
                it.code.run {
                    if(2 == this){
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    }else if(3 == this){
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                }
            }
        }, { msg, _ -> loadState.value = LoadState.ShowToast(msg) }, { loadState.value = LoadState.FinishRefreshOrLoadMore() }, null, false)
    }

    /**
     * Same flow, backed by vpcListUseCase. If two list methods run at once, the later completion
     * decides what is shown.
     */
    fun listVPC(queryBean: QueryParamBean) {
        launchNetWithLoading({
            val readAll = vpcListUseCase.invoke(queryBean)
            readAll?.let {
                _ListLiveData.value = it.data
                it.code.run {
                    if(2 == this){
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    }else if(3 == this){
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                }
            }
        }, { msg, _ -> loadState.value = LoadState.ShowToast(msg) }, { loadState.value = LoadState.FinishRefreshOrLoadMore() }, null, false)
    }

    /**
     * Same flow, backed by eipListUseCase. The message lambda shows its text as a toast and does
     * not read its second argument.
     */
    fun listEip(queryBean: QueryParamBean) {
        launchNetWithLoading({
            val readAll = eipListUseCase.invoke(queryBean)
            readAll?.let {
                _ListLiveData.value = it.data
                it.code.run {
                    if(2 == this){
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    }else if(3 == this){
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                }
            }
        }, { msg, _ -> loadState.value = LoadState.ShowToast(msg) }, { loadState.value = LoadState.FinishRefreshOrLoadMore() }, null, false)
    }

    /**
     * Same flow, backed by natListUseCase. The FinishRefreshOrLoadMore lambda is identical to the
     * other methods'.
     */
    fun listNat(queryBean: QueryParamBean) {
        launchNetWithLoading({
            val readAll = natListUseCase.invoke(queryBean)
            readAll?.let {
                _ListLiveData.value = it.data
                it.code.run {
                    if(2 == this){
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    }else if(3 == this){
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                }
            }
        }, { msg, _ -> loadState.value = LoadState.ShowToast(msg) }, { loadState.value = LoadState.FinishRefreshOrLoadMore() }, null, false)
    }

    /**
     * Same flow, backed by elbListUseCase. It writes the shared list, not a list of its own.
     */
    fun listElb(queryBean: QueryParamBean) {
        launchNetWithLoading({
            val readAll = elbListUseCase.invoke(queryBean)
            readAll?.let {
                _ListLiveData.value = it.data
                it.code.run {
                    if(2 == this){
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    }else if(3 == this){
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                }
            }
        }, { msg, _ -> loadState.value = LoadState.ShowToast(msg) }, { loadState.value = LoadState.FinishRefreshOrLoadMore() }, null, false)
    }

    /**
     * Same flow, backed by rdsListUseCase. It keeps the same 2-toast, 3-dialog rule as every other
     * method here.
     */
    fun listRds(queryBean: QueryParamBean) {
        launchNetWithLoading({
            val readAll = rdsListUseCase.invoke(queryBean)
            readAll?.let {
                _ListLiveData.value = it.data
                it.code.run {
                    if(2 == this){
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    }else if(3 == this){
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                }
            }
        }, { msg, _ -> loadState.value = LoadState.ShowToast(msg) }, { loadState.value = LoadState.FinishRefreshOrLoadMore() }, null, false)
    }
}
