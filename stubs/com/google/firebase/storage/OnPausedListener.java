/* Stand-in for the Firebase Storage SDK, which no registry serves: paused-transfer callback. */
package com.google.firebase.storage;

public interface OnPausedListener<ProgressT> {
    void onPaused(ProgressT snapshot);
}
