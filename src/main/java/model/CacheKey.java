package model;

/** A value CodeHelper.putAndNewSet stores in a map under a string key; no members are called. */
public interface CacheKey {
}
