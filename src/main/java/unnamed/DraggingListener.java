/*
 * Callback told when a drag of the resize handle starts (true) or ends (false).
 */
package unnamed;

public interface DraggingListener
{
    void onDraggingChanged(boolean dragging);
}
