package com.mimelor.downloader.utils;

import com.mimelor.downloader.exception.DownloadError;

/**
 * callbacks of one download task, delivered on the main thread
 */
public interface IListener {

    void onPreExecute(long fileSize);

    void onProgressChange(long fileSize, long downloadedSize);

    void onProgressChange(long fileSize, long downloadedSize, long speed);

    void onCancel();

    void onError(DownloadError downloadError);

    void onSuccess();
}
