/*
 * Receives the events of one download item, each with its DownloadInfo; onSuccess may carry a null
 * file plus server error text instead of a file.
 */
package com.common.download;

import java.io.File;

import org.xutils.common.Callback;

public interface DownloadViewInterface {

    void onWaiting(DownloadInfo downloadInfo);

    void onStarted(DownloadInfo downloadInfo);

    void onLoading(DownloadInfo downloadInfo, long total, long current);

    void onSuccess(DownloadInfo downloadInfo, File result, String errorString);

    void onError(DownloadInfo downloadInfo, Throwable ex, boolean isOnCallback);

    void onCancelled(DownloadInfo downloadInfo, Callback.CancelledException cex, boolean isWifiPause);
    
}
