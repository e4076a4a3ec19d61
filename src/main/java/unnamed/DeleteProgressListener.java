package unnamed;

import android.app.AlertDialog;

import com.qo.android.R;
import com.lormelio.mx.DeleteActivity;
import com.lormelio.mx.engine.RecoverableError;
import com.lormelio.mx.exceptions.DeleteDueRestrictionException;
import com.lormelio.mx.exceptions.MxCommException;

/**
 * A progress listener for the delete activity
 */
public final class DeleteProgressListener implements ProgressListener4 {

	private DeleteActivity activity;
	private final ProgressBarDialog progress;
	/**
	 * Public and updated by onItemStarted so that error messages name the item that failed.
	 */
	public String currentName;

	/**
	 * Returns a new progress listener.
	 * 
	 * @param activity
	 *            the activity that we work within.
	 * @param progressDialog
	 *            a progress bar dialog that we can use to display status.
	 * @param initialName
	 *            the name of the first item in our queue.
	 */
	public DeleteProgressListener(DeleteActivity activity,
			ProgressBarDialog progressDialog, String initialName) {
		this.activity = activity;
		progress = progressDialog;
		currentName = initialName;
	}

	@Override
	public final void onProgress(long max) {
		// Narrowed to int for the progress bar; a count above Integer.MAX_VALUE would wrap.
		progress.setMax2((int) max);
	}

	@Override
	public final void onRecoverableError(RecoverableError what) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle(R.string.dlg_title_generic_error);

		// A deletion refused due to a restriction gets its own message
		// and no retry button.
		if (what.exception instanceof DeleteDueRestrictionException) {
			String text;

			// Show an error indicating that the item could not be deleted
			// due to a restriction.
			text = activity
					.getString(R.string.error_could_not_delete_due_restriction_format);
			// The format string takes one argument, the current item's name.
			builder.setMessage(String.format(text, currentName));

			// If we're deleting a list of files then we have the opportunity to
			// skip this one.
			if (DeleteActivity.getFiles(activity).length > 1) {
				builder.setPositiveButton(R.string.button_skip,
						new DeleteRestrictionSkipListener(this, what));
			}

			builder.setNegativeButton(android.R.string.cancel,
					new DeleteRestrictionCancelListener(this, what));

			// Back or an outside touch cancels the whole delete, like the negative button.
			builder.setOnCancelListener(new DeleteRestrictionDismissListener(
					this, what));
		} else {
			String error;

			// Grab and format an error message.
			error = activity.getString(R.string.error_could_not_delete_format);
			error = String.format(error, currentName);

			// A message mapped from the exception wins; the formatted text is only the fallback.
			builder.setMessage(ErrorDialogs.getErrorMessage(activity, what.exception, error));

			if (DeleteActivity.getFiles(activity).length > 1) {
				builder.setPositiveButton(R.string.button_skip,
						new DeleteErrorSkipListener(this, what));
			}

			// Communication errors can be retried.
			if (what.exception instanceof MxCommException) {
				builder.setNeutralButton(R.string.button_retry,
						new DeleteErrorRetryListener(this, what));
			}

			// Cancel the entire operation.
			builder.setNegativeButton(android.R.string.cancel,
					new DeleteErrorCancelListener(this, what));

			// Dismissing the dialog is an implied cancellation of the
			// operation.
			builder.setOnCancelListener(new DeleteErrorDismissListener(this,
					what));
		}
		// Stops the search key from closing or disturbing the dialog.
		builder.setOnKeyListener(BitmapUtils.getSearchKeyListener());

		builder.show();
	}

	@Override
	public final void onItemStarted(String name, long current) {
		currentName = name;
		// Every item's progress update sets the title, message and bar again.
		String title = activity.getString(R.string.dlg_title_deleting_format,
				name);
		progress.setTitle(title);

		// Update the message.
		String fmt = activity.getString(R.string.progress_deleting_format,
				current, progress.getMax2());
		progress.setMessageText(fmt);

		// Update the progress.
		progress.setProgress2((int) current);
	}

	@Override
	public final void onItemProgress(String name, long current, long max) {
		// Progress inside a single item is shown the same way as the start of that item; the
		// item's own max is ignored.
		onItemStarted(name, current);
	}

	@Override
	public final void onComplete(boolean indeterminate) {
		progress.setIndeterminate2(indeterminate);
	}
}
