package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.DeleteActivity;

/**
 * A cancel listener for the delete activity.
 */
public final class DeleteTaskCancelListener implements DialogInterface.OnCancelListener {

	private DeleteActivity activity;
	private Cancellable task;

	/**
	 * Returns a new cancel-listener for the activity.
	 * 
	 * @param activity
	 *            the activity.
	 * @param task
	 *            the delete task that should be canceled if this listener is
	 *            triggered.
	 */
	public DeleteTaskCancelListener(DeleteActivity activity, Cancellable task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Only cancels the task; the DeleteCallback then gets a CancellationException and finishes
		// the activity.
		task.cancel();
		AppLog.verbose("TESTPOINT: delete canceled");
	}

}
