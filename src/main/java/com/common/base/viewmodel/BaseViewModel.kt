/*
 * Turns a coroutine started through the shared launch helper into LoadState updates on loadState
 * and one onError callback, with a message chosen by failure type. launchNetWithLoading may post
 * Loading first, then hands launch the block, an error handler and a completion handler. The error
 * handler sets Fail, then maps HTTP codes, API result codes and timeouts to messages. The
 * completion handler sets Success and then runs onComplete.
 */
package com.common.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.LoadState
import com.common.base.http.ApiException
import com.common.base.lifecycle.KtxManager
import com.common.entity.HttpErrorBody
import com.common.ext.GsonExt
import com.common.ext.launch

import java.net.SocketTimeoutException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import retrofit2.HttpException

/**
 * 基类viewmodel。如需分层可继承此类进行扩展。
 */
open class BaseViewModel : ViewModel() {

    /**
     * Assigned through value rather than postValue, so every write here has to run on the main
     * thread.
     */
    var loadState = MutableLiveData<LoadState>()

    fun launchNetWithLoading(
        block: suspend CoroutineScope.() -> Unit, onError: (msg: String?, throwable: Throwable) -> Unit,
        onComplete: (() -> Unit)? = {}, message: String? = null, isShowLoading: Boolean = false
    ): Job {
        //显示弹窗
        if (isShowLoading) {
            // Loading is posted only when isShowLoading is true, but Fail or Success is still
            // posted either way.
            loadState.value = LoadState.Loading(message)
        }
        return launch(
            block, {
                // Fail is set before any branch, so the 98 and 97 result codes then overwrite it
                // with their own state.
                loadState.value = LoadState.Fail()
                it.printStackTrace()
                when (it) {
                    is HttpException -> {
                        val message = it.message
                        // Codes 404, 400 and 500 get fixed messages; any other code, such as 401,
                        // falls through to reading the error body.
                        when (it.code()) {
                            404 -> {//服务未找到
                                onError(("服务未找到"), it)
                            }

                            400 -> {//获取数据异常
                                onError(("获取数据异常"), it)
                            }

                            500 -> {//服务器异常
                                onError(("服务器发生异常，网络请求错误"), it)
                            }

                            else -> {
                                // The error body can be read only once, so it is kept in
                                // responseStr. When the body is empty, or the parsed msg is null
                                // or empty, the exception message is passed on.
                                var responseStr = it.response()?.errorBody()?.string()
                                if (responseStr?.isNotEmpty() == true) {
                                    try{
                                        // If parsing throws, the raw body text itself is passed as
                                        // the message.
                                        val error: HttpErrorBody = GsonExt.INSTANCE.fromJson(
                                            responseStr,
                                            HttpErrorBody::class.java)
                                        if (!error.msg.isNullOrEmpty()) {
                                            onError.invoke(error.msg, it)
                                        } else {
                                            onError.invoke(message, it)
                                        }
                                    }catch (e: Exception){
                                        onError.invoke(responseStr, it)
                                    }
                                } else {
                                    onError.invoke(message, it)
                                }
                            }
                        }
                    }

                    is ApiException -> {
                        when (it.resultCode) {
                            // Code 99 reports the error, closes every activity through KtxManager
                            // and routes to the login screen.
                            99 -> {
                                onError.invoke(it.message, it)
                                KtxManager.finishAllActivity()
                                ARouter.getInstance().build("/ywhjzb/login/LoginActivity")
                                    .navigation()
                            }

                            // Codes 98 and 97 never call onError; the caller only learns of them
                            // through loadState.
                            98 -> {
                                loadState.value =
                                    LoadState.ShowDialogAndFinishCurrentActivity(it.message)
                            }
                            97 -> {
                                loadState.value =
                                    LoadState.ShowToast(it.message)
                            }

                            else -> {
                                onError.invoke(it.message, it)
                            }
                        }
                    }

                    is SocketTimeoutException -> {
                        onError.invoke(("请求超时"), it)
                    }

                    else -> {
                        // Unrecognised failures give onError a null message, so callers must
                        // handle null.
                        onError.invoke(null, it)
                    }
                }
            },
            {
                // Success is set before onComplete, which is called null-safely because callers
                // may pass null for it.
                loadState.value = LoadState.Success()
                onComplete?.invoke()
            }
        )
    }

}
