package com.mimelor.downloader;

import android.util.Log;

/**
 * base task that builds a request and repeats it until it is done or the attempts run out
 */
abstract class HttpTask implements Runnable {
    public static final String TAG = HttpTask.class.getSimpleName();
    private static final int MAX_REQUEST_COUNT = 3;
    protected static final int CONNECT_TIME_OUT = 30000;
    private int mRequestCount = 0;

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // The body runs before the check, so buildRequest is always tried once; attempts count
        // only when a subclass calls retry(), ending the loop at three.
        do {
            Log.e(TAG, "Retry request " + mRequestCount);
        } while (!buildRequest() && mRequestCount < MAX_REQUEST_COUNT);
        // Resetting lets the same task run again with all three attempts.
        mRequestCount = 0;
    }


    /**
     * counts one more attempt of this task
     * @return true once the maximum number of attempts has been reached
     */
    protected boolean retry() {
        mRequestCount++;
        return mRequestCount >= MAX_REQUEST_COUNT;
    }

    /**
     * build a specific request from request object
     * @return indicate is this job done or not
     */
    protected abstract boolean buildRequest();
}
