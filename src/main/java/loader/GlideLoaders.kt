/*
 * Type aliases only: each name stands for the Glide class on its right, so no code runs here.
 */
package loader

/** Glide's model-loader API under the names app.util.ResourceHolder uses. */
typealias LoaderRegistry = com.bumptech.glide.load.model.MultiModelLoaderFactory
/**
 * Both type parameters are fixed to Any, so any model and data type fit.
 */
typealias Loader = com.bumptech.glide.load.model.ModelLoader<Any, Any>
typealias LoaderFactory = com.bumptech.glide.load.model.ModelLoaderFactory<Any, Any>
typealias UriFetcherFactory = com.bumptech.glide.load.model.UriLoader.LocalUriFetcherFactory<Any>
typealias AssetFetcherFactory = com.bumptech.glide.load.model.AssetUriLoader.AssetFetcherFactory<Any>
typealias HeaderBuilder = com.bumptech.glide.load.model.LazyHeaders.Builder
