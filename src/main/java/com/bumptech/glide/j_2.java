package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Glide {@link RequestBuilder} of drawables under its minified name: D load(model), y applies the
 * android.resource handling of load(Uri), k placeholder, a apply, C into.
 */
public class j_2 extends RequestBuilder<Drawable> {
    private Object model;

    public j_2(Glide glide, RequestManager requestManager, Class<Drawable> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public final j_2 D(Object model) {
        j_2 builder = (j_2) load(model);
        builder.model = model;
        return builder;
    }

    public final j_2 y(j_2 request) {
        return request.model instanceof Uri ? (j_2) request.load((Uri) request.model) : request;
    }

    public final j_2 k(int resourceId) {
        return (j_2) placeholder(resourceId);
    }

    public final j_2 a(BaseRequestOptions<?> options) {
        return (j_2) apply(options);
    }

    public final ViewTarget<ImageView, Drawable> C(ImageView view) {
        return into(view);
    }
}
