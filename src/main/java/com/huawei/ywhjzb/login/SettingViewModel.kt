/*
 * Reports and clears the app's on-device storage for a settings view, running each action through
 * launchNetWithLoading with loading shown. Results reach the view through cacheSizeLiveData, and
 * any error message becomes a toast on loadState. cleanCache calls getCacheSize after deleting, so
 * the shown size refreshes after each clean.
 */
package com.huawei.ywhjzb.login

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.common.ext.clearSpValue
import com.common.utils.FileUtil
import com.common.utils.PreferenceUtil
import com.huawei.ywhjzb.BaseApplication

class SettingViewModel : BaseViewModel() {

    /**
     * Holds the readable size string from FileUtil.FormetFileSize; the view observes the read-only
     * cacheSizeLiveData.
     */
    private val _cacheSizeLiveData = MutableLiveData<String>()
    val cacheSizeLiveData: LiveData<String> get() = _cacheSizeLiveData

    /**
     * The posted value reflects the internal cache directory's size only.
     */
    fun getCacheSize() {
        launchNetWithLoading(block = {
            val cache = FileUtil.getAutoFileOrFilesSize1(
                BaseApplication.INSTANCE.cacheDir.canonicalPath
            )
            val fileSize =
                FileUtil.getAutoFileOrFilesSize1(BaseApplication.INSTANCE.externalCacheDir?.canonicalPath)
            val filesSize =
                FileUtil.getAutoFileOrFilesSize1(BaseApplication.INSTANCE.filesDir.canonicalPath)
            _cacheSizeLiveData.value=FileUtil.FormetFileSize(cache)
        }, onError = { s, _ ->
            loadState.value=LoadState.ShowToast(s)
        }, isShowLoading = true)
    }

    /**
     * Deletes the internal cache, external cache and files directories; externalCacheDir can be
     * null, and that null path goes to delFolder as is.
     */
    fun cleanCache() {
        launchNetWithLoading(block = {
            FileUtil.delFolder(BaseApplication.INSTANCE.cacheDir.canonicalPath)
            FileUtil.delFolder(BaseApplication.INSTANCE.externalCacheDir?.canonicalPath)
            FileUtil.delFolder(BaseApplication.INSTANCE.filesDir.canonicalPath)
            loadState.value= LoadState.ShowToast("缓存已清除")
            getCacheSize()
        }, onError = { s, _ ->
            loadState.value=LoadState.ShowToast(s)
        }, isShowLoading = true)
    }

    fun cleanSpCache() {
        launchNetWithLoading(block = {
            PreferenceUtil.getInstance(BaseApplication.INSTANCE).clear()
            clearSpValue()
            if (Build.VERSION.SDK_INT >= 24) {
                // Context.deleteSharedPreferences exists only from API 24, so older devices keep
                // these two preference files.
                BaseApplication.INSTANCE.deleteSharedPreferences("digitallibrary")
                BaseApplication.INSTANCE.deleteSharedPreferences("integration")
            }
        }, onError = { s, _ ->
            loadState.value=LoadState.ShowToast(s)

        }, isShowLoading = true)
    }

}
