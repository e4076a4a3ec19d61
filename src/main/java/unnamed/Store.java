/*
 * Integer-keyed store of Serializable values; StoreInstance implements it.
 */
package unnamed;

import java.io.Serializable;

public interface Store {
    /**
     * In StoreInstance this returns slots.allocateSlot().
     */
    int size();
    Object get(Integer key);
    void put(Integer key, Serializable value);
}
