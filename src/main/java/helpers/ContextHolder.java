package helpers;

import android.content.Context;
import cache.CacheContext;

/** Keeps a context for the objects that need one later (the network cache reads its cache dir). */
public class ContextHolder extends CacheContext {
    public ContextHolder(Context context) {
        super(context);
    }
}
