/*
 * When the dialog is cancelled, marks the update as finished, interrupts the worker thread and
 * dismisses the progress dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class ThreadCancelListener implements DialogInterface.OnCancelListener
{
	private Thread thread;

	ThreadCancelListener(Thread thread)
	{
		this.thread = thread;
	}

	public final void onCancel(DialogInterface dialogInterface)
	{
		UpdateDialogHelper.updateFinished = true;
		this.thread.interrupt();
		UpdateDialogHelper.dismissProgress();
	}
}
