// Stand-in for Firebase Storage's UploadTask (stubs/): writes the bytes to the local file in chunks on the main looper, reporting progress after each.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadTask {
    private static final int CHUNK = 64 * 1024;

    private final File file;
    private final byte[] bytes;
    private final TaskCompletionSource<TaskSnapshot> result = new TaskCompletionSource<>();
    private final List<OnProgressListener<TaskSnapshot>> progressListeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private FileOutputStream out;
    private int written;

    UploadTask(File file, byte[] bytes) {
        this.file = file;
        this.bytes = bytes;
        main.post(this::step); // starts after the caller has attached its listeners
    }

    public class TaskSnapshot {
        private final long transferred;

        TaskSnapshot(long transferred) {
            this.transferred = transferred;
        }

        public long getBytesTransferred() {
            return transferred;
        }

        public long getTotalByteCount() {
            return bytes.length;
        }
    }

    public UploadTask addOnProgressListener(OnProgressListener<TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    public Task<TaskSnapshot> addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        return result.getTask().addOnSuccessListener(listener);
    }

    /**
     * Each call writes at most 64 KiB to a local file and reposts itself, where Firebase sends the
     * bytes to a storage bucket over the network; unlike the real UploadTask there is no pause,
     * cancel or failure listener, so an IOException only fails the task returned by
     * addOnSuccessListener.
     */
    private void step() {
        try {
            if (out == null) {
                file.getParentFile().mkdirs();
                out = new FileOutputStream(file);
            }
            int n = Math.min(CHUNK, bytes.length - written);
            out.write(bytes, written, n);
            written += n;
            TaskSnapshot snapshot = new TaskSnapshot(written);
            for (OnProgressListener<TaskSnapshot> l : progressListeners) l.onProgress(snapshot);
            if (written < bytes.length) {
                main.post(this::step);
            } else {
                out.close();
                result.setResult(snapshot);
            }
        } catch (IOException e) {
            result.setException(e);
        }
    }
}
