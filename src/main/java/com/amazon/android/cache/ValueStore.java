/*
 * Keeps values under string keys in a HashMap, each wrapped in a NonExpirableEntry that is given
 * this store. put always replaces the entry, get unwraps it, and contains looks at the key alone.
 */
package com.amazon.android.cache;

import com.amazon.android.framework.util.KiwiLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Key-value storage behind {@link ValueCache}; each value is kept in a {@link NonExpirableEntry}.
 */
public final class ValueStore {

    /** Logger utility used by the store and its entries. */
    static final KiwiLogger logger = new KiwiLogger("ValueStore");

    /** Entries by key. */
    private final Map<String, CacheEntry> entries = new HashMap<String, CacheEntry>();

    /**
     * Looks up the value stored for a key.
     * @param key Identifier/key from which to lookup a value.
     * @return Value stored for the key, or null when there is none.
     */
    public Object get(final String key) {
        // A missing key and a key stored with a null value both give null here; contains tells the
        // two apart.
        final CacheEntry entry = entries.get(key);
        return entry == null ? null : entry.value;
    }

    /**
     * Stores a value under a key, replacing any earlier value.
     * @param key Identifier/key to use for the inserted value.
     * @param value Value to store.
     */
    public void put(final String key, final Object value) {
        // The message string is built only when tracing is on, so put does no string work
        // otherwise.
        if (KiwiLogger.TRACE_ON) {
            logger.trace("Storing value for key: " + key);
        }
        // Each put makes a new entry with a null third argument, so any earlier entry for the key
        // is dropped rather than updated.
        entries.put(key, new NonExpirableEntry(this, value, null));
    }

    /**
     * @param key Identifier/key to check for existence.
     * @return TRUE if a value is stored for the key, otherwise FALSE.
     */
    public boolean contains(final String key) {
        return entries.containsKey(key);
    }
}
