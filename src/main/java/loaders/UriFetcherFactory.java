package loaders;

import android.net.Uri;
import com.bumptech.glide.load.data.DataFetcher;

/** Opens a content Uri for Glide. */
public interface UriFetcherFactory {
    DataFetcher<?> createUriFetcher(Uri uri);
}
