/*
 * Shared Store singleton that maps Integer keys to objects in a Hashtable. A stored value that is
 * an Integer is treated as a DiskCache handle: get loads the object through it and, if the load
 * succeeds, caches the loaded object in its place. get and put are synchronized on the instance.
 */
package unnamed;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class ObjectCache implements Store {
    private static Store instance = new ObjectCache();

    private static AtomicInteger idCounter = new AtomicInteger();

    private Hashtable cache = new Hashtable();

    private LinkedHashSet recentKeys = new LinkedHashSet();

    public static Store getInstance() {
        return instance;
    }

    protected ObjectCache() {
    }

    @Override
    public final int size() {
        // Each call increments the static counter and returns the new value, so calls give 1, 2, 3
        // and so on, however many entries exist.
        return idCounter.incrementAndGet();

    }

    @Override
    public final synchronized Object get(Integer key) {
        // Hashtable rejects null keys, so a null key returns early.
        if (key == null) {
            return null;
        }
        Object value = cache.get(key);
        if (value instanceof Integer) {
            recentKeys.add(key);
            Object tempVal = DiskCache.loadObject((Integer) value);
            // If the load returns null, the Integer handle itself is returned.
            if (tempVal != null) {
                value = tempVal;
                cache.put(key, value);
            }
            Runtime.getRuntime().freeMemory();
        }

        return value;
    }

    @Override
    public final synchronized void put(Integer key, Serializable value) {
        cache.put(key, value);
        if (!recentKeys.contains(key)) {
            recentKeys.add(key);
        }

        Runtime.getRuntime().freeMemory();
    }
}
