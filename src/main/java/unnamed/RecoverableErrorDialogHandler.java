/*
 * Maps each of the four error dialog choices, skip, cancel, overwrite and retry, one to one onto
 * the matching method of the RecoverableError it wraps. What each choice then does is left to that
 * object.
 */
package unnamed;

import com.lormelio.mx.PasteActivity;
import com.lormelio.mx.engine.RecoverableError;

public final class RecoverableErrorDialogHandler implements ErrorDialogCallback {

    private PasteActivity activity;

    private RecoverableError error;

    public RecoverableErrorDialogHandler(PasteActivity activity, RecoverableError recoverableError) {
        this.activity = activity;

        this.error = recoverableError;
    }

    @Override
    public final void onSkip() {
        error.skip();
    }

    @Override
    public final void onCancel() {
        error.cancel();
    }

    @Override
    public final void onOverwrite() {
        error.overwrite();
    }

    @Override
    public final void onRetry() {
        error.retry();
    }

}
