/*
 * An ordered item list paired with a key map, each created with capacity 10; size and getItem read
 * only the list, so keeping the map in step is left to callers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ObjectList {
    public List items;
    public Map indexByKey;

    public ObjectList() {
        this((byte) 0);
    }

    private ObjectList(byte b) {
        items = new ArrayList(10);
        indexByKey = new HashMap(10);
    }

    public final int size() {
        return items.size();
    }

    public final Object getItem(int index) {
        return items.get(index);
    }
}
