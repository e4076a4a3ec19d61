package unnamed;

/**
 * <p>
 * Superclass for handlers that work on a part of the document
 * </p>
 * 
 */
public abstract class AbstractPartHandler extends ElementContextHandler
{
  public AbstractPartHandler(ParseContext2 context, ParseContext pContext)
  {
    // Adds nothing to ElementContextHandler; it only types part-level handlers.
    super(context, pContext);
  }
}
