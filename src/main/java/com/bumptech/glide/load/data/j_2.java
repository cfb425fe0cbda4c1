/*
 * Wraps one of Glide's asset path fetchers behind a single DataFetcher, picked in the constructor,
 * and passes each call through to it.
 */
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;
import androidx.annotation.NonNull;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * Glide's asset path fetchers under their minified name; kind picks the data:
 * 0 InputStream (StreamAssetPathFetcher), 1 AssetFileDescriptor (FileDescriptorAssetPathFetcher).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class j_2 implements DataFetcher<Object> {
    private final AssetPathFetcher fetcher;

    public j_2(AssetManager assetManager, String assetPath, int kind) {
        // Only kind 1 gives the file-descriptor fetcher; 0 and any other value, such as 2, read
        // the asset as a stream.
        if (kind == 1) {
            fetcher = new FileDescriptorAssetPathFetcher(assetManager, assetPath);
        } else {
            fetcher = new StreamAssetPathFetcher(assetManager, assetPath);
        }
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Object> callback) {
        fetcher.loadData(priority, callback);
    }

    @Override
    public void cleanup() {
        fetcher.cleanup();
    }

    @Override
    public void cancel() {
        fetcher.cancel();
    }

    @NonNull
    @Override
    public Class<Object> getDataClass() {
        // The reported data class follows the fetcher picked from kind, not this wrapper's Object
        // type parameter.
        return fetcher.getDataClass();
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return fetcher.getDataSource();
    }
}
