package unnamed;

/**
 * Abstract base class for element handlers that hold both a context
 * and a ParseContext.
 */
public abstract class ElementContextHandler extends BaseElementHandler {

    /** The ParseContext given at construction. */
    protected ParseContext partReader;

    public ElementContextHandler(ParseContext2 context, ParseContext partReader) {
        super(context);
        // The ParseContext2 goes to the base class. The ParseContext is kept here for subclasses.
        this.partReader = partReader;
    }
}
