package loaders;

import android.net.Uri;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/** Builds the Uri loader that Glide registers. */
public interface LoaderFactory {
    ModelLoader<Uri, Object> createLoader(MultiModelLoaderFactory registry);
}
