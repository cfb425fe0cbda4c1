package loaders

/** Glide's registry of model loaders, handed to a loader factory. */
typealias LoaderRegistry = com.bumptech.glide.load.model.MultiModelLoaderFactory

/** A Glide model loader for Uris. */
typealias Loader = com.bumptech.glide.load.model.ModelLoader<android.net.Uri, Any?>
