/*
 * Listener notified once the toolbox drawer has opened.
 */
package unnamed;

public abstract interface ToolboxDrawerOpenListener
{
    public abstract void onDrawerOpened();
}
