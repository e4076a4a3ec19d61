package unnamed;

import java.io.Serializable;

/**
 * Singleton Store that forwards each call to the backend slots given on first creation.
 */
public final class StoreInstance implements Store {
    public static StoreInstance instance;

    private ObjectSlots slots; // Backend object slots

    /**
     * Constructor.
     */
    private StoreInstance() {
    }

    /**
     * Gets the single instance of this class.
     * @param backend Backend object slots
     * @return Single instance
     */
    public static synchronized StoreInstance getInstance(final ObjectSlots backend) {
        // Only the first call's backend is kept; later backends are ignored.
        if (instance == null) {
            instance = new StoreInstance();
            instance.slots = backend;
        }
        return instance;
    }

    @Override
    public final int size() {
        // Size calls allocateSlot on the backend, so each call may reserve a new slot.
        return slots.allocateSlot();
    }

    @Override
    public final Object get(final Integer key) {
        return slots.getSlot(key);
    }

    @Override
    public final void put(final Integer key, final Serializable data) {
        slots.setSlot(key, data);
    }
}
