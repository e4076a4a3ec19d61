package com.amazon.android.cache;

import com.amazon.android.framework.resource.Resource;
import com.amazon.android.framework.resource.ResourceManager;
import com.amazon.android.framework.resource.ResourcesPopulatedListener;

/**
 * Provides a cache for utilizing the ValueStore storage functionality.
 */
public final class ValueCache implements ResourcesPopulatedListener {
    /** Injected resource manager. */
    @Resource
    private ResourceManager resources;
    /** Value storage used by this cache. */
    public ValueStore store;
    
    /**
     * Initializes the cache.
     */
    public ValueCache() {
        // The store is created eagerly, so get, put and contains never see a null store, even
        // before resources are populated.
        store = new ValueStore();
    }
    
    /**
     * Performs a lookup of value from the cache, given a key.
     * @param key Identifier/key from which to lookup a value.
     * @return Value found from cache for the provided key.
     */
    public final Object get(final String key) {
        return store.get(key);
    }
    
    /**
     * Stores a key-value store into the cache.
     * @param key Identifier/key to use for the inserted value.
     * @param value Value to insert into the cache.
     */
    public final void put(final String key, final Object value) {
        store.put(key, value);
    }
    
    /**
     * Checks to see if a key exists within the cache.
     * @param key Identifier/key to check for existence.
     * @return TRUE if the key exists, otherwise FALSE.
     */
    public final boolean contains(final String key) {
        return store.contains(key);
    }

    /** @see {@link ResourcesPopulatedListener#onResourcesPopulated()} */
    @Override
    public final void onResourcesPopulated() {
        // The store must be populated with the same injected resources as this cache, so this runs
        // only once the manager has filled this object's own fields.
        resources.populateResources(store);
    }
}
