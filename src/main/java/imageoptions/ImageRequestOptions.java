package imageoptions;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/** Glide {@link RequestOptions} under an alias: withTransformation is bitmapTransform. */
public class ImageRequestOptions extends RequestOptions {
    public static RequestOptions withTransformation(Transformation<Bitmap> transformation) {
        return RequestOptions.bitmapTransform(transformation);
    }
}
