package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class FeedbackKeyListener implements DialogInterface.OnKeyListener
{
	private Context context;

	/**
	 * Class Constructor
	 * 
	 * @param context
	 *            The context of the Dialog.
	 */
	FeedbackKeyListener(Context context)
	{
		this.context = context;
	}

	/**
	 * Called when a key is pressed on the Feedback dialog
	 */
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		boolean handled = false;

		// Back counts as "later": action 2 is sent and the counters reset, but the dialog is not
		// marked shown, so it can appear again.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			FeedbackDialog.sendFeedbackAction(this.context, 2);
			FeedbackDialog.resetCounters(this.context);
			// Relies on the static dialog field, which is still set while this dialog is open.
			FeedbackDialog.feedbackDialog.dismiss();
			handled = true;
		}

		return handled;
	}
}
