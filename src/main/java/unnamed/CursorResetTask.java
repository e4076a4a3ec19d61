/*
 * Ends a drag and hides the ScrollHandle's cursor when run.
 */
package unnamed;

final class CursorResetTask
    implements Runnable
{

    CursorResetTask( ScrollHandle owner )
    {

        handle = owner;
    }

    @Override
    public final void run()
    {
    	handle.dragging = false;
    	handle.visible = false;
    }

    private ScrollHandle handle;
}
