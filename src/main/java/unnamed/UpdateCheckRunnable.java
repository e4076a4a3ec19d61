/*
 * Runnable that builds an error dialog from the can_not_contact_server_for_updates string. It
 * hands that dialog, the context and the showErrors flag to
 * UpdateDialogHelper.showDialogAndFinish.
 */
package unnamed;

import android.content.Context;

final class UpdateCheckRunnable implements Runnable
{
	private boolean showErrors;

	private Context context;

	UpdateCheckRunnable(Context context, boolean showErrors)
	{
		this.context = context;
		this.showErrors = showErrors;
	}

	public final void run()
	{
		UpdateDialogHelper
				.showDialogAndFinish(UpdateDialogHelper
						.createErrorDialog(this.context, ResourceIds.stringId("can_not_contact_server_for_updates")),
						this.showErrors, this.context);
	}
}
