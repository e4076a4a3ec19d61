/*
 * Listener notified when the toolbox has closed.
 */
package unnamed;

public abstract interface ToolboxCloseListener
{

    public abstract void onToolboxClosed();

}
