/*
 * One no-argument callback, run after an action has finished.
 */
package unnamed;

/**
 * Called once an action, such as closing a dialog, has completed.
 */
public interface Callback7 {

    void onComplete();
}
