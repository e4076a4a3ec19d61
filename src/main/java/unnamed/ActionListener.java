/*
 * Callback contract that receives the ZoomState of each reported action.
 */
package unnamed;

public interface ActionListener {
    void onAction(ZoomState action);
}
