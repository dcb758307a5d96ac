/*
 * Runs file downloads one at a time on a single background thread and forwards each stage to an
 * IListener through a main-thread Handler. init must run before addTask, and register before any
 * task posts, since both static fields start null. Each task streams into a ".part" file and
 * reports size, per-chunk progress and speed. It then renames the file into place and reports
 * success; on an I/O error it deletes the partial file.
 */
package com.mimelor.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.mimelor.downloader.exception.DownloadError;
import com.mimelor.downloader.utils.IListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * downloads files in the background and reports to a listener on the registered context's main thread
 */
public class Downloader {
    private static ExecutorService sExecutor;
    private static Handler sHandler;

    public static void init(Context context) {
        if (sExecutor == null) {
            sExecutor = Executors.newSingleThreadExecutor();
        }
    }

    public static void register(Context context) {
        // Each call builds a new Handler on the main looper, and tasks post to whichever one was
        // set last.
        sHandler = new Handler(context.getMainLooper());
    }

    public static void addTask(File file, String url, IListener listener) {
        sExecutor.execute(new DownloadTask(file, url, listener));
    }

    private static void post(Runnable runnable) {
        sHandler.post(runnable);
    }

    /**
     * one file: written to a ".part" file first and renamed when it is complete
     */
    private static class DownloadTask extends HttpTask {
        private final File mFile;
        private final String mUrl;
        private final IListener mListener;

        DownloadTask(File file, String url, IListener listener) {
            mFile = file;
            mUrl = url;
            mListener = listener;
        }

        @Override
        protected boolean buildRequest() {
            File part = new File(mFile.getPath() + ".part");
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(mUrl).openConnection();
                connection.setConnectTimeout(CONNECT_TIME_OUT);
                connection.setReadTimeout(CONNECT_TIME_OUT);
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code);
                }
                // getContentLengthLong gives -1 when the server sends no length, and the listener
                // receives that value unchanged.
                final long size = connection.getContentLengthLong();
                post(() -> mListener.onPreExecute(size));
                File dir = mFile.getParentFile();
                if (dir != null) {
                    // mkdirs creates any missing parent folders. If they still don't exist,
                    // opening the FileOutputStream throws and the catch block handles it.
                    dir.mkdirs();
                }
                long start = SystemClock.elapsedRealtime();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        final long downloaded = done;
                        // Bytes per second since the body started. For 65536 bytes after 500 ms
                        // this is 65536 * 1000 / 500 = 131072. Math.max keeps the divisor at least
                        // 1 when the first chunk arrives within the same millisecond.
                        final long speed = downloaded * 1000 / Math.max(1, SystemClock.elapsedRealtime() - start);
                        post(() -> {
                            mListener.onProgressChange(size, downloaded);
                            mListener.onProgressChange(size, downloaded, speed);
                        });
                    }
                }
                // The rename runs after try-with-resources has closed both streams, so the file
                // appears under its real name only when complete.
                if (!part.renameTo(mFile)) {
                    throw new IOException("cannot write " + mFile);
                }
                post(mListener::onSuccess);
                return true;
            } catch (IOException e) {
                part.delete();
                // onError is posted only when retry() returns true; otherwise the task returns
                // false without telling the listener.
                if (retry()) {
                    post(() -> mListener.onError(new DownloadError("download failed: " + mUrl, e)));
                }
                return false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
