/*
 * Keeps one process-wide list of DownloadInfo items and starts, stops and removes their xUtils
 * downloads. startDownload builds a DownloadCallback per item, runs the GET on a shared priority
 * executor, and records the callback in callbackMap so stop calls can cancel it by item. Each
 * callback reports to the manager, which forwards every event to the view interface set with
 * setDownloadViewInterface, if any. Loading the class registers a converter so xUtils can map
 * DownloadState to database columns.
 */
package com.common.download;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.db.converter.ColumnConverterFactory;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public final class DownloadManager implements DownloadViewInterface {

    /**
     * Volatile so the double-checked getInstance publishes a fully built manager to threads that
     * skip the lock.
     */
    private static volatile DownloadManager instance;

    /**
     * Pool size of the executor shared by every download request.
     */
    private static final int MAX_DOWNLOAD_THREAD = 7;

    private final Executor executor = new PriorityExecutor(MAX_DOWNLOAD_THREAD, true);
    /**
     * Order of displayed items; the int arguments of getDownloadInfo, stopDownload and
     * removeDownload index into it. Only startDownload holds the manager lock while changing it.
     */
    private final List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();
    /**
     * Maps each item to its latest callback, which is also its cancel handle; lookups use
     * DownloadInfo equality and hashing.
     */
    private final ConcurrentHashMap<DownloadInfo, DownloadCallback> callbackMap = new ConcurrentHashMap<DownloadInfo, DownloadCallback>(5);

    private DownloadViewInterface downloadViewInterface;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }

        return instance;
    }

    static {
        ColumnConverterFactory.registerColumnConverter(DownloadState.class, new DownloadStateConverter());
    }

    public void setDownloadViewInterface(DownloadViewInterface downloadViewInterface) {
        this.downloadViewInterface = downloadViewInterface;
    }

    public int getDownloadListCount() {
        return downloadInfoList.size();
    }

    public DownloadInfo getDownloadInfo(int location) {
        // Throws IndexOutOfBoundsException for a position outside 0 to count minus 1.
        return downloadInfoList.get(location);
    }

    /**
     * Synchronized on the manager so two concurrent starts cannot interleave their map and list
     * updates.
     */
    public synchronized void startDownload(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }

        // Any request still running for an equal item is cancelled before its handle is replaced.
        stopDownload(downloadInfo);

        DownloadCallback callback = new DownloadCallback(downloadInfo);
        // The manager receives the events rather than the caller's interface, so a later
        // setDownloadViewInterface also applies to running downloads.
        callback.setDownloadViewInterface(this);
        RequestParams requestParams = new RequestParams(downloadInfo.getUrl());
        requestParams.setAutoResume(downloadInfo.isAutoResume());
        requestParams.setAutoRename(downloadInfo.isAutoRename());
        requestParams.setSaveFilePath(downloadInfo.getFileSavePath());
        requestParams.setExecutor(executor);
        requestParams.setCancelFast(true);
        // The returned handle is stored in the callback so callback.cancel() reaches the running
        // request.
        Callback.Cancelable cancelable = x.http().get(requestParams, callback);
        callback.setCancelable(cancelable);

        // Replaces any earlier callback for an equal item, so stop calls target the newest
        // request.
        callbackMap.put(downloadInfo, callback);

        // An equal item already listed keeps its position and takes the argument's fields instead
        // of a duplicate being added. Example: list [A], restart with A2 equal to A: the list
        // stays at size 1 and A takes A2's id, path, url and state.
        if (downloadInfoList.contains(downloadInfo)) {
            int location = downloadInfoList.indexOf(downloadInfo);
            downloadInfoList.get(location).setId(downloadInfo.getId());
            downloadInfoList.get(location).setFileSavePath(downloadInfo.getFileSavePath());
            downloadInfoList.get(location).setUrl(downloadInfo.getUrl());
            downloadInfoList.get(location).setState(downloadInfo.getState());
            downloadInfoList.get(location).setId(downloadInfo.getId());
        } else {
            downloadInfoList.add(downloadInfo);
        }
    }

    public void stopDownload(int location) {
        stopDownload(downloadInfoList.get(location));
    }

    public void stopDownload(DownloadInfo downloadInfo) {
        Callback.Cancelable cancelable = callbackMap.get(downloadInfo);
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    public void stopAllDownload() {
        // Cancels each listed item's current request but leaves the list and map unchanged, so
        // items can be started again.
        for (DownloadInfo downloadInfo : downloadInfoList) {
            Callback.Cancelable cancelable = callbackMap.get(downloadInfo);
            if (cancelable != null) {
                cancelable.cancel();
            }
        }
    }

    public void removeDownload(int location) throws DbException {
        // The item is read at that index before removal, so the cancel targets the same entry that
        // is then removed.
        stopDownload(downloadInfoList.get(location));
        downloadInfoList.remove(location);
    }

    public void removeDownload(DownloadInfo downloadInfo) throws DbException {
        stopDownload(downloadInfo);
        // Removal goes by equals and drops the first equal item; its callbackMap entry is kept.
        downloadInfoList.remove(downloadInfo);
    }

    @Override
    public void onWaiting(DownloadInfo downloadInfo) {
        // All six forwarding methods drop the event when no view interface is set.
        if (downloadViewInterface != null) {
            downloadViewInterface.onWaiting(downloadInfo);
        }
    }

    @Override
    public void onStarted(DownloadInfo downloadInfo) {
        if (downloadViewInterface != null) {
            downloadViewInterface.onStarted(downloadInfo);
        }
    }

    @Override
    public void onLoading(DownloadInfo downloadInfo, long total, long current) {
        if (downloadViewInterface != null) {
            downloadViewInterface.onLoading(downloadInfo, total, current);
        }
    }

    @Override
    public void onSuccess(DownloadInfo downloadInfo, File result, String errorString) {
        if (downloadViewInterface != null) {
            downloadViewInterface.onSuccess(downloadInfo, result, errorString);
        }
    }

    @Override
    public void onError(DownloadInfo downloadInfo, Throwable ex, boolean isOnCallback) {
        if (downloadViewInterface != null) {
            downloadViewInterface.onError(downloadInfo, ex, isOnCallback);
        }
    }

    @Override
    public void onCancelled(DownloadInfo downloadInfo, Callback.CancelledException cex, boolean isWifiPause) {
        if (downloadViewInterface != null) {
            downloadViewInterface.onCancelled(downloadInfo, cex, isWifiPause);
        }
    }
}
