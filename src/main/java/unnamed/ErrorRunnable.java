/*
 * Shows an exception in the share activity; ServiceLoginCallback2 posts it via runOnUiThread so it
 * runs on the UI thread.
 */
package unnamed;

final class ErrorRunnable implements Runnable {
    private ServiceLoginCallback2 owner;
    private Exception error;

    ErrorRunnable(ServiceLoginCallback2 owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        owner.activity.showError(error);
    }
}
