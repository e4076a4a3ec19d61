package unnamed;

/**
 * Listener responsible for proceeding to the actual action that the dialog tries to confirm.
 *
 * @see ConfirmDialogListener
 */
public interface ConfirmCallback {

    /**
     * Called after pressing the positive button in a confirm dialog.
     */
    void onConfirm();
}
