/*
 * Implements Callback7 with an empty onComplete, so completion has no effect.
 */
package unnamed;

public final class NoOpAction2 implements Callback7
{
    @Override
    public final void onComplete()
    {

    }
}
