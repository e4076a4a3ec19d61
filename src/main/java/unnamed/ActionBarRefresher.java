/*
 * A Runnable that invalidates the owning wrapper's actionBar field, so the bar is redrawn on its
 * next pass.
 */
package unnamed;

/**
 * Posted to the action bar after its items changed: redraws it.
 */
public final class ActionBarRefresher implements Runnable {
    private final ActionModeWrapper owner;

    public ActionBarRefresher(ActionModeWrapper owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.actionBar.invalidate();
    }
}
