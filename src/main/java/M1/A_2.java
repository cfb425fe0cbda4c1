package M1;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** Glide {@link CircleCrop} under its minified name. */
public class A_2 extends CircleCrop {
}
