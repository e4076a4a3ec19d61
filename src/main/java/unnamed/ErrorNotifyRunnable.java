/*
 * Shows an error on the login activity; ServiceLoginCallback.onError posts it with runOnUiThread,
 * so showError runs on the UI thread.
 */
package unnamed;

final class ErrorNotifyRunnable implements Runnable {

    private Exception error;
    private ServiceLoginCallback owner;

    ErrorNotifyRunnable(ServiceLoginCallback owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    public final void run() {
        this.owner.activity.showError(this.error);
    }
}
