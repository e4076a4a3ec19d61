/*
 * Handles an item selection by passing its index to the controller's selection handler and then
 * calling applyMenuMode(false) on the controller.
 */
package unnamed;

public final class ControllerCallback implements ItemSelectionListener {
    private ActionModeWrapper controller;

    public ControllerCallback(final ActionModeWrapper controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onItemSelected(final int n) {
        this.controller.selectionHandler.handleSelection(n);
        this.controller.applyMenuMode(false);
    }

}
