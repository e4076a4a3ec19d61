package unnamed;

import com.qo.android.quicksheet.Quicksheet;

/**
 * An action that does nothing on completion; it can be used where a dialog callback is required but no
 * follow-up is needed.
 */
public final class NoOpAction implements MessageDialogCallback {
    /**
     * A sheet instance.
     */
    private Quicksheet sheet;

    /**
     * Creates the new "no op" action.
     * 
     * @param sheet
     *            The Quicksheet instance.
     */
    public NoOpAction(Quicksheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onComplete() {
        // nothing to do
    }
}
