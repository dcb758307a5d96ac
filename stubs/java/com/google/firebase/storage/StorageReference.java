// Stand-in for Firebase Storage's StorageReference (stubs/): a path to a file in the local storage folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(file(), bytes);
    }

    // The stored file's file: Uri; fails when nothing was uploaded here.
    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> result = new TaskCompletionSource<>();
        File f = file();
        if (f.isFile()) result.setResult(Uri.fromFile(f));
        else result.setException(new FileNotFoundException("No object at " + path));
        return result.getTask();
    }

    private File file() {
        return new File(storage.folder, path);
    }
}
