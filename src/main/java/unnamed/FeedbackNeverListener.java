package unnamed;

import android.content.Context;
import android.view.View;

final class FeedbackNeverListener implements View.OnClickListener
{
	private Context context;

	/**
	 * Class Constructor
	 * 
	 * @param context
	 *            The context of the Dialog.
	 */
	FeedbackNeverListener(Context context)
	{
		this.context = context;
	}

	/**
	 * Called when the user press the never feedback button.
	 */
	public final void onClick(View view)
	{
		// Only this action and the two feedback actions mark the dialog shown for good.
		FeedbackDialog.sendFeedbackAction(this.context, 3);

		FeedbackDialog.markFeedbackShown(this.context);
		FeedbackDialog.feedbackDialog.dismiss();
	}
}
