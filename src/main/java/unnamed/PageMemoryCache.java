package unnamed;

import com.qo.android.quickword.cache.MemoryRateLRUCache$1;

import java.util.Collections;
import java.util.Map;

public final class PageMemoryCache {
    public final Map cache;

    public PageMemoryCache() {
        // Wrapped as synchronized so each single call is thread-safe; iterating over the map still
        // needs a lock on it.
        cache = Collections.synchronizedMap(new MemoryRateLRUCache$1(this));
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
}
