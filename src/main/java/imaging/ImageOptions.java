package imaging;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/** Glide {@link RequestOptions} under an alias: withTransform is bitmapTransform. */
public class ImageOptions extends RequestOptions {
    public static RequestOptions withTransform(Transformation<Bitmap> transformation) {
        return RequestOptions.bitmapTransform(transformation);
    }
}
