/*
 * Shows the given progress dialog when run; Autosaver.autosave posts it to the UI thread just
 * before it writes the output file.
 */
package unnamed;

final class AutosaveStartRunnable implements Runnable {
    private Autosaver owner;
    private ProgressDialog2 progressDialog;

    AutosaveStartRunnable(Autosaver autosaver, ProgressDialog2 progressDialog) {
        this.owner = autosaver;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        this.progressDialog.show();
    }
}
