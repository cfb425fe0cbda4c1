package loaders;

import android.content.res.AssetManager;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;

/** Glide's AssetUriLoader, fed by an AssetFetcherFactory. kind tells the data it opens (0 stream). */
public class AssetLoader extends AssetUriLoader<Object> {
    public final int kind;

    @SuppressWarnings("unchecked")
    public AssetLoader(int kind, AssetManager assetManager, loaders.AssetFetcherFactory factory) {
        super(assetManager, (manager, path) -> (DataFetcher<Object>) factory.createAssetFetcher(manager, path));
        this.kind = kind;
    }
}
