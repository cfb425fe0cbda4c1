/* Stand-in for the Firebase Storage SDK, which no registry serves: transfer progress callback. */
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
