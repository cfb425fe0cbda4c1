package loaders;

import com.bumptech.glide.util.LruCache;

/** Glide's LruCache holding at most size entries. */
public class LookupCache extends LruCache<Object, Object> {
    public LookupCache(long size) {
        super(size);
    }
}
