/*
 * Each run sets the enabled state of the action bar item with the id resolved from the name
 * menu_quickpoint_undo to the value fixed at construction, so running it again applies the same
 * state.
 */
package unnamed;

/**
 * Posted to the action bar: enables or disables its undo item.
 */
public final class UndoItemUpdater implements Runnable {
    private final ActionModeWrapper owner;
    private final boolean enabled;

    public UndoItemUpdater(ActionModeWrapper owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        owner.actionBar.onFlagChanged(ResourceIds.viewId("menu_quickpoint_undo"), enabled);
    }
}
