package com.amazon.android.cache;

import com.amazon.android.framework.util.KiwiLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the cache's values by key, each in a cache entry that never expires.
 */
public class ValueStore {

    static final KiwiLogger logger = new KiwiLogger("ValueStore");

    private final Map<String, CacheEntry> entries = new HashMap<String, CacheEntry>();

    public synchronized Object get(String key) {
        CacheEntry entry = entries.get(key);
        return entry == null ? null : entry.value;
    }

    public synchronized void put(String key, Object value) {
        entries.put(key, new NonExpirableEntry(this, value, null));
    }

    public synchronized boolean contains(String key) {
        return entries.containsKey(key);
    }
}
