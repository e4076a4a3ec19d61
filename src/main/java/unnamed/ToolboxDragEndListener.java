/*
 * Listener notified when a drag of the toolbox ends.
 */
package unnamed;

public abstract interface ToolboxDragEndListener
{

    public abstract void onDragEnded();
    
}
