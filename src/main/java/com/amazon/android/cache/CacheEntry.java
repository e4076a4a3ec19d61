package com.amazon.android.cache;

import com.amazon.android.expiration.Expirable;

import java.util.Date;

/**
 * Used by the cache to store information about an entry as well as the value stored.
 */
public abstract class CacheEntry extends Expirable {
    
    /** The value that's being cached. */
    final Object value;

    /** Point in time for when the entry should expire. */
    private final Date expiration;

    /**
     * Initializes the cache entry.
     * @param value Value being stored within the cache.
     * @param expirationTime Moment in time when the entry will expire.
     */
    public CacheEntry(final Object value, final Date expirationTime) {
        // The value is kept package-visible so store code can read it without an accessor.
        this.value = value;
        // May be null; this class does not check it, and getExpiration returns it unchanged.
        this.expiration = expirationTime;
    }

    /** @see {@link Expirable#getExpiration()} */
    @Override
    public final Date getExpiration() {
        return expiration;
    }
}
