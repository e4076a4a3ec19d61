/*
 * Listener notified when a drag of the toolbox starts.
 */
package unnamed;

public abstract interface ToolboxOpenListener
{

    public abstract void onDragStarted();

}
