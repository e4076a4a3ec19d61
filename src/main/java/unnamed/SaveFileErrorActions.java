/*
 * Carries out the choice made in the error dialog of a single-file save: retry restarts the whole
 * save, and cancel finishes the activity.
 */
package unnamed;

final class SaveFileErrorActions implements ErrorDialogCallback {

    private SaveFileResultCallback callback;

    SaveFileErrorActions(SaveFileResultCallback saveFileResultCallback) {
        this.callback = saveFileResultCallback;
    }

    @Override
    public final void onSkip() {
        // Skip is not expected here, since the dialog is built with skipping turned off; with
        // assertions disabled it just finishes.
        assert false;
        callback.controller.activity.finish();
    }

    @Override
    public final void onCancel() {
        callback.controller.activity.finish();
    }

    @Override
    public final void onOverwrite() {
        // Overwrite is not expected either; with assertions disabled it finishes the activity.
        assert false;
        callback.controller.activity.finish();
    }

    @Override
    public final void onRetry() {
        callback.controller.startSave();
    }

}
