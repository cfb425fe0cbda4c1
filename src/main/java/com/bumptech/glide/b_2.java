package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

/**
 * Glide's entry point under its minified name: b(context) gives the request-manager retriever, e(context)
 * the request manager. One application-wide {@link l_2} serves every call.
 */
public final class b_2 {
    private static l_2 requestManager;

    private b_2() {
    }

    public static Retriever b(Context context) {
        return new Retriever(context);
    }

    public static synchronized l_2 e(Context context) {
        if (requestManager == null) {
            Context app = context.getApplicationContext();
            requestManager = new l_2(Glide.get(app), app);
        }
        return requestManager;
    }

    /** RequestManagerRetriever: b(context) and c(activity) give the request manager. */
    public static final class Retriever {
        public final Context context;

        Retriever(Context context) {
            this.context = context;
        }

        public l_2 b(Context context) {
            return e(context);
        }

        public l_2 c(Activity activity) {
            return e(activity);
        }
    }
}
