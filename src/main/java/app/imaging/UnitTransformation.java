/*
 * A stateless transformation shared through INSTANCE. transform returns the same resource for any
 * requested size, and updateDiskCacheKey adds nothing to the digest, so cache keys stay unchanged.
 */
package app.imaging;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import java.security.MessageDigest;

/**
 * A resource
 * transformation
 * that applies no transformation to the provided resource
 */
public final class UnitTransformation implements Transformation {
    public static final UnitTransformation INSTANCE = new UnitTransformation();

    @Override
    public final Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
