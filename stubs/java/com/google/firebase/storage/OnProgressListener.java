// Stand-in for Firebase Storage's OnProgressListener (stubs/): told on the main looper as an upload's bytes are written.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

public interface OnProgressListener<T> {
    void onProgress(@NonNull T snapshot);
}
