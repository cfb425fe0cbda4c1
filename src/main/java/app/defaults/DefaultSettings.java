/*
 * Holds shared static defaults, one array pool and one cache configuration, each created once when
 * the class loads.
 */
package app.defaults;

import app.cache.CacheConfig;

public final class DefaultSettings {

    public static final ArrayPool arrayPool = new ArrayPool(0);

    public static final CacheConfig cacheConfig = new CacheConfig(7);
}
