/*
 * Stand-in for the Firebase Storage SDK, which no registry serves: a finished upload. Progress
 * listeners hear once, with the final byte count, before the success listeners; a local copy is
 * never paused.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class UploadTask extends DelegatingTask<UploadTask.TaskSnapshot> {
    UploadTask(Task<TaskSnapshot> done) {
        super(done);
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        addOnSuccessListener(listener::onProgress);
        return this;
    }

    public UploadTask addOnPausedListener(OnPausedListener<? super TaskSnapshot> listener) {
        return this;
    }

    public static class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
