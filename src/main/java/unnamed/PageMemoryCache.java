package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PageMemoryCache {
    public final Map cache;

    public PageMemoryCache() {
        // Wrapped as synchronized so each single call is thread-safe; iterating over the map still
        // needs a lock on it.
        cache = Collections.synchronizedMap(new LruMap());
    }

    public final Object get(Object obj) {
        return cache.get(obj);
    }

    public final Object put(Object obj, Object obj1) {
        return cache.put(obj, obj1);
    }

    public final void clear() {
        cache.clear();
    }

    /**
     * The pictures drawn last, in the order they were used: the least recently used one goes
     * once more are kept than {@link #CAPACITY}.
     */
    private static final class LruMap extends LinkedHashMap {
        private static final int CAPACITY = 24;

        LruMap() {
            super(CAPACITY + 1, 0.75F, true);
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > CAPACITY;
        }
    }
}
