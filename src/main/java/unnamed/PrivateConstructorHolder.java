package unnamed;

/**
 * The byte parameter exists only to give a public constructor.
 */
public final class PrivateConstructorHolder {
    private PrivateConstructorHolder() {
    }
	
	// Public entry point to the private constructor; the byte argument is ignored.
	
    public PrivateConstructorHolder(byte anyUnusedParam) {
        this();
    }
}
