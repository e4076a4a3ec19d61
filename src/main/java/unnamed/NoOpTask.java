package unnamed;

/**
 * A Callback7 whose completion does nothing.
 */
public final class NoOpTask implements Callback7
{
    @Override
    public final void onComplete()
    {

    }
}
