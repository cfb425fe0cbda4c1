/*
 * Wraps one of Glide's local Uri fetchers behind a single DataFetcher, chosen once in the
 * constructor from kind, and passes every fetcher call through to it unchanged.
 */
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;
import androidx.annotation.NonNull;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * Glide's local Uri fetchers under their minified name; kind picks the data:
 * 0 InputStream (StreamLocalUriFetcher), 1 ParcelFileDescriptor, 2 AssetFileDescriptor.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class a_2 implements DataFetcher<Object> {
    private final LocalUriFetcher fetcher;

    // Any kind other than 1 or 2, not only 0, falls to the stream fetcher; for example, kind 5
    // reads an InputStream.
    public a_2(ContentResolver contentResolver, Uri uri, int kind) {
        switch (kind) {
            case 1:
                fetcher = new FileDescriptorLocalUriFetcher(contentResolver, uri);
                break;
            case 2:
                fetcher = new AssetFileDescriptorLocalUriFetcher(contentResolver, uri);
                break;
            default:
                fetcher = new StreamLocalUriFetcher(contentResolver, uri);
                break;
        }
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Object> callback) {
        // Results reach the callback straight from the wrapped fetcher.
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
        // The data class is the wrapped fetcher's, so callers learn from it which of the three
        // kinds was built.
        return fetcher.getDataClass();
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return fetcher.getDataSource();
    }
}
