package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import java.util.Collections;

/**
 * Glide {@link RequestManager} under its minified name: a is the Glide instance, b the context, j(id)
 * loads a drawable resource. It follows the application's lifecycle: always started.
 */
public class l_2 extends RequestManager {
    public final Glide a;
    public final Context b;

    public l_2(Glide glide, Context context) {
        super(glide, new Lifecycle() {
            @Override
            public void addListener(LifecycleListener listener) {
                listener.onStart();
            }

            @Override
            public void removeListener(LifecycleListener listener) {
            }
        }, Collections::emptySet, context);
        this.a = glide;
        this.b = context;
    }

    public final j_2 j(int resourceId) {
        return (j_2) new j_2(a, this, Drawable.class, b).load(Integer.valueOf(resourceId));
    }
}
