package cache;

import android.content.Context;

/** The context whose cache directory holds the network cache. */
public class CacheContext {
    public final Context context;

    public CacheContext(Context context) {
        this.context = context;
    }
}
