package unnamed;

/**
 * Abstract base class for element handlers that hold a context reference.
 */
public abstract class BaseElementHandler extends DocumentTask {

    /** The context given at construction. */
    protected ParseContext2 context;

    /**
     * Constructs a new BaseElementHandler with the given context.
     */
    public BaseElementHandler(ParseContext2 context) {
        // The context is stored as given, and a null value is not checked here.
        this.context = context;
    }
}
