/*
 * Maps the four choices of a recoverable-error dialog one to one onto the RecoverableError it was
 * created for. Skip, cancel, overwrite and retry each call the method of the same name.
 */
package unnamed;

import com.lormelio.mx.engine.RecoverableError;

final class RecoverableErrorActions implements ErrorDialogCallback {
    private ProgressController owner;
    private RecoverableError error;

    RecoverableErrorActions(final ProgressController owner, final RecoverableError error) {
        this.owner = owner;
        this.error = error;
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
