package unnamed;

/**
 * Callback interface for the error dialog
 */
public interface ErrorDialogCallback {

	/**
	 * Callback that occurs when the error dialog was canceled.
	 */
	void onCancel();

	/**
	 * Callback that occurs when the error dialog was instructed to retry the
	 * operation.
	 */
	void onRetry();

	/**
	 * Callback that occurs when the error dialog was instructed to skip this
	 * part of the operation.
	 */
	void onSkip();

	/**
	 * Callback that occurs when the error dialog was instructed to overwrite a
	 * file.
	 */
	void onOverwrite();

}
