/*
 * A Runnable that, when run, passes its fixed enabled flag for the redo item's view id to the
 * owner's action bar.
 */
package unnamed;

/**
 * Posted to the action bar: enables or disables its redo item.
 */
public final class RedoItemUpdater implements Runnable {
    private final ActionModeWrapper owner;
    private final boolean enabled;

    public RedoItemUpdater(ActionModeWrapper owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        owner.actionBar.onFlagChanged(ResourceIds.viewId("menu_quickpoint_redo"), enabled);
    }
}
