package imagetransforms;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** Glide {@link CircleCrop} under an alias. */
public class BitmapTransform extends CircleCrop {
}
