package app.cache;

/**
 * One class for several small jobs, like app.defaults.ArrayPool; kind says which one an instance
 * does (DefaultSettings keeps the kind-7 instance).
 */
public class CacheConfig {
    public final int kind;

    public CacheConfig(int kind) {
        this.kind = kind;
    }
}
