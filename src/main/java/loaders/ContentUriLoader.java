/*
 * Adapts a UriFetcherFactory to Glide's UriLoader, passing each Uri to createUriFetcher.
 */
package loaders;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.UriLoader;

/** Glide's UriLoader, fed by a UriFetcherFactory. */
public class ContentUriLoader extends UriLoader<Object> {
    @SuppressWarnings("unchecked")
    public ContentUriLoader(UriFetcherFactory factory) {
        // The unchecked cast is not checked at runtime.
        super(uri -> (DataFetcher<Object>) factory.createUriFetcher(uri));
    }
}
