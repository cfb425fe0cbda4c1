package loaders;

import android.content.res.AssetManager;
import com.bumptech.glide.load.data.DataFetcher;

/** Opens a file under the app's assets for Glide. */
public interface AssetFetcherFactory {
    DataFetcher<?> createAssetFetcher(AssetManager manager, String path);
}
