/*
 * Listener notified when the toolbox drawer starts scrolling.
 */
package unnamed;

public abstract interface ToolboxScrollListener
{
    public abstract void onScrollStarted();
}
