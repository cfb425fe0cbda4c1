package V1;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/** Glide {@link RequestOptions} under its minified name: v is bitmapTransform. */
public class e_2 extends RequestOptions {
    public static RequestOptions v(Transformation<Bitmap> transformation) {
        return RequestOptions.bitmapTransform(transformation);
    }
}
