package com.amazon.android.cache;

import com.amazon.android.framework.util.KiwiLogger;

import java.util.Date;

/**
 * Cache entry for values that are never expected to expire.
 */
final class NonExpirableEntry extends CacheEntry {
    
    /**
     * Link back to owning store.
     */
    private ValueStore store;

    /**
     * Initializes the non-expiring cache object.
     * @param valueStore Owning store.
     * @param obj Cached value.
     * @param expire Expiration of the cached object.
     */
    NonExpirableEntry(final ValueStore valueStore, final Object obj, final Date expire) {
        super(obj, expire);
        // Kept so the entry can refer back to the store that owns it.
        this.store = valueStore;
    }

    /**
     * @see com.amazon.android.expiration.Expirable#doExpiration() 
     */
    @Override
    protected final void doExpiration() {
        //  We just leave it in the cache, since it's non-expiring
        if (KiwiLogger.ERROR_ON) {
            // Reaching here means something expired an entry that should live forever; the entry
            // is left in place and only logged, with no removal from the store.
            ValueStore.logger.error("Woah, non-expirable value was expired!!!!");
        }
    }
}
