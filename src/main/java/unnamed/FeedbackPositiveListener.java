package unnamed;

import android.content.Context;
import android.view.View;

final class FeedbackPositiveListener implements View.OnClickListener
{
	private Context context;

	/**
	 * Class Constructor
	 * 
	 * @param context
	 *            The context of the Dialog.
	 */
	FeedbackPositiveListener(Context context)
	{
		this.context = context;
	}

	/**
	 * Called when the user press the positive feedback button.
	 */
	public final void onClick(View view)
	{
		// The dialog is marked shown first, so it will never appear again, even if opening the URL
		// fails.
		FeedbackDialog.markFeedbackShown(this.context);

		FeedbackDialog.sendFeedbackAction(this.context, 0);

		// The package name is appended to the configured URL, so the resource string must end
		// where a package name is expected.
		FeedbackDialog.openUrl(this.context, this.context.getString(ResourceIds
				.stringId("love_it_url")) + this.context.getPackageName());
		FeedbackDialog.feedbackDialog.dismiss();
	}
}
