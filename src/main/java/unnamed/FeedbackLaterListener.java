package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Listener for the later button
 * 
 */
final class FeedbackLaterListener implements View.OnClickListener
{
	private Context context;

	/**
	 * Class Constructor
	 * 
	 * @param context
	 *            The context of the Dialog.
	 */
	FeedbackLaterListener(Context context)
	{
		this.context = context;
	}

	/**
	 * Called when the user press the later button.
	 */
	public final void onClick(View view)
	{
		// Sends "later" and resets the counters, but leaves the dialog unmarked, so it can show
		// again after 5 more closes.
		FeedbackDialog.sendFeedbackAction(this.context, 2);

		FeedbackDialog.resetCounters(this.context);
		FeedbackDialog.feedbackDialog.dismiss();
	}
}
