package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Listener for the negative feedback message
 * 
 */
final class FeedbackNegativeListener implements View.OnClickListener
{
	private Context context;

	/**
	 * Class Constructor
	 * 
	 * @param context
	 *            The context of the Dialog.
	 */
	FeedbackNegativeListener(Context context)
	{
		this.context = context;
	}

	/**
	 * Called when the user press the negative feedback button.
	 */
	public final void onClick(View view)
	{
		// Marks the dialog shown before the help page opens, so it is not offered again.
		FeedbackDialog.markFeedbackShown(this.context);

		FeedbackDialog.sendFeedbackAction(this.context, 1);

		// Unlike the positive action, this uses the configured help URL with nothing appended.
		FeedbackDialog.openUrl(this.context, this.context.getString(ResourceIds
				.stringId("need_help_url")));
		FeedbackDialog.feedbackDialog.dismiss();
	}
}
