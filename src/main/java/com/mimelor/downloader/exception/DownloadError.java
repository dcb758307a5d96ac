package com.mimelor.downloader.exception;

/**
 * the reason a download task ended without its file
 */
public class DownloadError extends Exception {

    public DownloadError(String message, Throwable cause) {
        super(message, cause);
    }
}
