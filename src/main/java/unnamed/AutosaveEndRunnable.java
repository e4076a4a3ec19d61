/*
 * Dismisses the given progress dialog when run; Autosaver.autosave posts it to the UI thread from
 * its finally block, so it runs after success and failure alike.
 */
package unnamed;

final class AutosaveEndRunnable implements Runnable {
    private Autosaver owner;
    private ProgressDialog2 progressDialog;

    AutosaveEndRunnable(Autosaver autosaver, ProgressDialog2 progressDialog) {
        this.owner = autosaver;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        this.progressDialog.dismiss();
    }
}
