package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public class ObjectSlots {

    /**
     * Default initial size of array list is 10, we have enlarged it to 16K
     * so that array resize doesn't need call
     */
    private static final ArrayList slots = new ArrayList(16384);


    private ConcurrencyHolder spare = new ConcurrencyHolder();

    /**
     * Returns the index of a new null slot; indexes stay valid because nothing is removed.
     */
    public static int allocateSlot() {
        synchronized (lock) {
            slots.add(null);
            return slots.size() - 1;
        }
    }

    public static Object getSlot(final Integer index) {
        // A null index reads as null; setSlot does not allow this.
        if (index == null) return null;
        synchronized (lock) {
            return slots.get(index);
        }
    }

    public static void setSlot(final Integer index, final Serializable value) {
        synchronized (lock) {
            slots.set(index, value);
        }
    }


    private final static Object lock = new Object();
}
