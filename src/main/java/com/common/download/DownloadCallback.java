/*
 * Ties one xUtils HTTP download to a DownloadInfo and a DownloadViewInterface: each xUtils
 * callback first updates the info's state, then forwards the event with the info when a listener
 * is set. afterRequest stores the Content-Length header and, when it is empty or "0", reads the
 * response body into errorString; onSuccess then withholds the file and reports that text instead.
 * cancel sets a flag and cancels the handle given by setCancelable, and onFinished clears the
 * flag. Success, error, cancel and view-holder switching all lock on the class object, which every
 * instance shares.
 */
package com.common.download;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.xutils.common.Callback;
import org.xutils.http.app.RequestInterceptListener;
import org.xutils.http.request.UriRequest;

class DownloadCallback implements Callback.CommonCallback<File>, Callback.ProgressCallback<File>, Callback.Cancelable, RequestInterceptListener {
    private DownloadInfo downloadInfo;

    private Callback.Cancelable cancelable;

    private DownloadViewInterface downloadViewInterface;

    /**
     * Set by cancel and cleared in onFinished; isStopped reads it.
     */
    private boolean cancelled = false;

    /**
     * Holds the Content-Length header value, not a content type; written in afterRequest and read
     * in onSuccess.
     */
    private String headerContentType;

    /**
     * Passed to the listener as the pause flag of onCancelled.
     */
    private boolean isWifiStop = false;

    /**
     * Body text of a response without a usable Content-Length, or null; onSuccess clears it when
     * the header is present.
     */
    private String errorString = null;


    public DownloadCallback(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    /**
     * 修改回调对应的itemview.
     *
     * @param viewHolder
     * @return 是否切换成功
     */
    public boolean switchViewHolder(DownloadViewHolder viewHolder) {
        if (viewHolder == null) {
            return false;
        }

        synchronized (DownloadCallback.class) {
            // Switching is allowed when no info is bound yet, or when the bound one is neither
            // cancelled nor in a state ranked above STARTED.
            if (downloadInfo == null || !isStopped()) {
                // Later events then update the holder's info object instead of the previous one.
                downloadInfo = viewHolder.getDownloadInfo();
                return true;
            }
            return false;
        }
    }


    public void setDownloadViewInterface(DownloadViewInterface downloadViewInterface) {
        this.downloadViewInterface = downloadViewInterface;
    }

    public void setCancelable(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void onWaiting() {
        downloadInfo.setState(DownloadState.WAITING);
        if (downloadViewInterface != null && downloadInfo != null) {
            downloadViewInterface.onWaiting(downloadInfo);
        }
    }

    @Override
    public void onStarted() {
        downloadInfo.setState(DownloadState.STARTED);
        if (downloadViewInterface != null && downloadInfo != null) {
            downloadViewInterface.onStarted(downloadInfo);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // Only progress of an active download is reported; passes with isDownloading false change
        // nothing.
        if (isDownloading) {
            downloadInfo.setState(DownloadState.STARTED);
            if (downloadViewInterface != null && downloadInfo != null) {
                downloadViewInterface.onLoading(downloadInfo, total, current);
            }
        }
    }

    @Override
    public void onSuccess(File result) {
        synchronized (DownloadCallback.class) {
            // A response with no or zero Content-Length header is treated as an error body: the saved
            // file is withheld and errorString is reported.
            if (TextUtils.isEmpty(headerContentType) || "0".equals(headerContentType)) {
                if (result != null && result.exists()) {
                    result = null;
                }
            } else {
                // With a real Content-Length, any stored error text is dropped so the file is
                // reported as a success.
                errorString = null;
            }

            // Example: header absent and body "not found" gives state ERROR and onSuccess(info,
            // null, "not found"); header absent with no stream gives a null file, a null error and
            // no state change.
            if (!TextUtils.isEmpty(errorString)) {
                downloadInfo.setState(DownloadState.ERROR);
            }
            if (downloadViewInterface != null && downloadInfo != null) {
                downloadViewInterface.onSuccess(downloadInfo, result, errorString);
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        synchronized (DownloadCallback.class) {
            downloadInfo.setState(DownloadState.ERROR);
            if (downloadViewInterface != null && downloadInfo != null) {
                downloadViewInterface.onError(downloadInfo, ex, isOnCallback);
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        synchronized (DownloadCallback.class) {
            downloadInfo.setState(DownloadState.STOPPED);
            if (downloadViewInterface != null && downloadInfo != null) {
                downloadViewInterface.onCancelled(downloadInfo, cex, isWifiStop);
            }
        }
    }

    @Override
    public void onFinished() {
        // Once the request is finished, isStopped no longer counts it as cancelled.
        cancelled = false;
    }


    private boolean isStopped() {
        DownloadState state = downloadInfo.getState();
        // Relies on the ordering of DownloadState values: any state ranked above STARTED counts as
        // stopped.
        return isCancelled() || state.value() > DownloadState.STARTED.value();

    }

    @Override
    public void cancel() {
        // The flag is set before the handle is cancelled so isStopped already sees it; with no
        // handle yet only the flag changes.
        cancelled = true;
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void beforeRequest(UriRequest request) throws Throwable {
    }

    @Override
    public void afterRequest(UriRequest request) throws Throwable {
        headerContentType = request.getResponseHeader("Content-Length");

        //错误信息
        if (TextUtils.isEmpty(headerContentType) || "0".equals(headerContentType)) {

            InputStream inputStream = request.getInputStream();

            if (inputStream != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                int n;// 读取到流末尾,会返回-1
                while ((n = inputStream.read()) != -1) {//read()每次读一个字节
                    // 将读取的数据写入到缓冲区
                    byteArrayOutputStream.write(n);
                }
                // Decodes the bytes with the platform default charset.
                errorString = byteArrayOutputStream.toString();
            }

        }
    }
}
