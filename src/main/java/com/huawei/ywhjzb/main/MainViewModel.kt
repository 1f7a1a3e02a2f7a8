/*
 * Runs the main screen's remote use cases and republishes their results as read-only LiveData for
 * the UI. Each public method starts one request through launchNetWithLoading and inspects the
 * returned wrapper's code to raise a toast or a dialog on loadState. It then stores the wrapper's
 * data in the matching LiveData. The unread-message and privacy results also go into shared state:
 * a stored value, a LiveEventBus channel and UserPresenter. The methods share no state with each
 * other, so they can be called in any order, and a null result from a use case changes nothing.
 */
package com.huawei.ywhjzb.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.common.ext.putSpValue
import com.huawei.ywhjzb.main.fragment.home.usecase.HaveNewMessageUseCase
import com.huawei.ywhjzb.main.fragment.home.usecase.ListSecMasterWorkspaceUseCase
import com.huawei.ywhjzb.mvvm.model.MyCountBean
import com.huawei.ywhjzb.mvvm.model.PrivacyBean
import com.huawei.ywhjzb.mvvm.model.RequestBean
import com.huawei.ywhjzb.mvvm.model.WorkspaceBean
import com.huawei.ywhjzb.mvvm.model.ZiXunTab
import com.huawei.ywhjzb.mvvm.usecase.AgreeLastPrivacyUseCase
import com.huawei.ywhjzb.mvvm.usecase.GetMyCountUseCase
import com.huawei.ywhjzb.mvvm.usecase.InfoHotwordUseCase
import com.huawei.ywhjzb.mvvm.usecase.IsNeedAgreeLastPrivacyUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListZiXunTabUseCase
import com.huawei.ywhjzb.mvvm.usecase.UploadHeadImageUseCase
import com.huawei.ywhjzb.presenter.UserPresenter
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * All eight use cases arrive through the constructor, so this class builds none of its own data
 * sources and can be given substitutes.
 */
class MainViewModel(
    private val listSecMasterWorkspaceUseCase: ListSecMasterWorkspaceUseCase,
    private val haveNewMessageUseCase: HaveNewMessageUseCase,
    private val getInfoTabListUseCase: ListZiXunTabUseCase,
    private val infoHotwordUseCase: InfoHotwordUseCase,
    private val uploadHeadImageUseCase: UploadHeadImageUseCase,
    private val getMyCountUseCase: GetMyCountUseCase,
    private val isNeedAgreeLastPrivacyUseCase: IsNeedAgreeLastPrivacyUseCase,
    private val agreeLastPrivacyUseCase: AgreeLastPrivacyUseCase,
) : BaseViewModel() {
    /**
     * Each pair below keeps a private MutableLiveData that only this class writes, and exposes it
     * through a getter typed as plain LiveData, so observers can read values but not post them.
     */
    private val _infoTabListLiveData = MutableLiveData<List<ZiXunTab>?>()
    val infoTabListLiveData: LiveData<List<ZiXunTab>?>
        get() = _infoTabListLiveData
    private val _infoHotwordiveData = MutableLiveData<List<String>?>()
    val infoHotwordiveData: LiveData<List<String>?>
        get() = _infoHotwordiveData
    private val _haveNewMessageLiveData = MutableLiveData<Boolean?>()
    val haveNewMessageLiveData: LiveData<Boolean?>
        get() = _haveNewMessageLiveData
    private val _myCountLiveData = MutableLiveData<MyCountBean>()
    val myCountLiveData: LiveData<MyCountBean>
        get() = _myCountLiveData

    private val _privacyLiveData = MutableLiveData<PrivacyBean?>()
    val privacyLiveData: LiveData<PrivacyBean?>
        get() = _privacyLiveData

    /**
     * Receives a new mutable copy made at each load, so edits by observers do not reach the list
     * the use case returned; null data publishes null.
     */
    private val _secMasterWorkspaceListLiveData = MutableLiveData<MutableList<WorkspaceBean>?>()
    val secMasterWorkspaceListLiveData: LiveData<MutableList<WorkspaceBean>?>
        get() = _secMasterWorkspaceListLiveData
    fun listSecMasterWorkspace() {
        // Errors are ignored here, and onComplete keeps its default.
        // Unlike the other loaders, this one sends no FinishRefreshOrLoadMore.
        launchNetWithLoading(
            {
                var result = listSecMasterWorkspaceUseCase()
                result?.let {
                    // A code of 2 raises a toast with toastMsg and a code of 3 raises a dialog
                    // with dialogMsg; any other code raises neither. The data is stored afterwards
                    // in every case, so a warning and fresh data can arrive together.
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    _secMasterWorkspaceListLiveData.value = it.data?.toMutableList()
                }

            },
            { msg, type -> },
        )
    }
    fun haveNewMessage() {
        // Errors surface as a toast with the handler's msg, and onComplete posts
        // FinishRefreshOrLoadMore so a refresh or load-more indicator can stop.
        launchNetWithLoading(
            {
                var result = haveNewMessageUseCase()
                result?.let {
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    // The flag goes out three ways. It goes to haveNewMessageLiveData, and to the
                    // stored value under key HaveNewMessage only when non-null. It also goes to
                    // the LiveEventBus channel of the same name after 1000 ms, and that post
                    // happens even when data is null.
                    _haveNewMessageLiveData.value = it.data
                    it.data?.run {
                        putSpValue("HaveNewMessage", this)
                    }

                    LiveEventBus
                        .get<Any>("HaveNewMessage")
                        .postDelay(it.data, 1000)
                }
            },
            { msg, type ->
                loadState.value = LoadState.ShowToast(msg)
            },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            }
        )
    }

    /**
     * Uses the same code handling and error and completion handling as haveNewMessage, then stores
     * the tab list as given, including null.
     */
    fun listInfoLabel() {
        launchNetWithLoading(
            {
                var result = getInfoTabListUseCase()
                result?.let {
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    _infoTabListLiveData.value = it.data
                }
            },
            { msg, type ->
                loadState.value = LoadState.ShowToast(msg)
            },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            }
        )
    }

    fun uploadHeadImage(headImageBase64String: String) {
        launchNetWithLoading(
            {
                var result = uploadHeadImageUseCase(headImageBase64String)
                result?.let {
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    // If userInfo is null, the safe call skips the field write and the next line
                    // assigns null back. Assigning the object to itself runs the userInfo setter
                    // with the changed headImage; changing the field alone would not pass through
                    // that setter.
                    UserPresenter.userInfo?.headImage = it.data
                    UserPresenter.userInfo = UserPresenter.userInfo

                }
            },
            { msg, type ->
                loadState.value = LoadState.ShowToast(msg)
            },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            }
        )
    }

    fun getInfoHotword() {
        launchNetWithLoading(
            {
                // requestType is fixed at 1 for every hotword request, and the caller cannot
                // change it.
                val requestBean = RequestBean(requestType = 1)
                var result = infoHotwordUseCase(requestBean)
                result?.let {
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    _infoHotwordiveData.value = it.data
                }
            },
            { msg, type ->
                loadState.value = LoadState.ShowToast(msg)
            },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            }
        )
    }

    fun getMyCount() {
        launchNetWithLoading(
            {
                var result = getMyCountUseCase()
                result?.let {
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    // Only the data field reaches myCountLiveData; the code checks above affect
                    // loadState alone.
                    _myCountLiveData.value = it.data
                }
            },
            { msg, type ->
                loadState.value = LoadState.ShowToast(msg)
            },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            }
        )
    }

    fun isNeedAgreeLastPrivacy() {
        launchNetWithLoading(
            {
                var result = isNeedAgreeLastPrivacyUseCase()
                // Only a non-null data field is acted on: it is published and also cached in
                // UserPresenter.lastPrivacy. Codes 2 and 3 are not checked here, and the empty
                // error lambda leaves loadState untouched on failure.
                result?.data?.let {
                    _privacyLiveData.value = it
                    UserPresenter.lastPrivacy = it
                }
            },
            { msg, type ->
            },
        )
    }
    fun agreeLastPrivacy(privacyVersion: Int) {
        launchNetWithLoading(
            {
                // The use case's return value is discarded and the error lambda is empty, so this
                // method reports nothing back to its caller or to loadState.
                agreeLastPrivacyUseCase(privacyVersion)
            },
            { msg, type ->
            },
        )
    }
}
