/*
 * Subclasses Glide's RequestOptions and re-exposes its static bitmapTransform factory.
 */
package app.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/** Glide {@link RequestOptions} under an alias. */
public class ImageOptions extends RequestOptions {
    public static RequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        // Delegates to the parent, so the result is a RequestOptions, not an ImageOptions.
        return RequestOptions.bitmapTransform(transformation);
    }
}
