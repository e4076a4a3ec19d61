package unnamed;

/**
 * Static holder for the activity registry
 *
 */
public final class ActivityRegistryHolder {
    /**
     * Created once when the class initializes; every caller shares this one registry.
     */
    private static final ActivityRegistry instance = new ActivityRegistry((byte) 0);

    public static ActivityRegistry getInstance() {
        return instance;
    }
}
