package unnamed;

/**
 * A dialog callback whose completion does nothing.
 */
public final class NoOpTask implements MessageDialogCallback
{
    @Override
    public final void onComplete()
    {

    }
}
