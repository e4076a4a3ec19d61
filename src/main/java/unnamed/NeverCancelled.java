package unnamed;

/**
 * A parser guard flag that is never set.<br><br>
 * 
 */
final class NeverCancelled implements Flagged
{
	 /**
     * Returns whether processing should be interrupted, which is never the case.<br><br>
     * 
     * @return Always {@code false}.<br><br>
     * 
     * @see Flagged#isSet()
     */
    @Override
    public final boolean isSet()
    {
        // Constant false; the parse it guards is never interrupted through this flag.
        return false;
    }
}
