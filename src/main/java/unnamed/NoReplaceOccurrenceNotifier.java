package unnamed;

import android.app.Activity;
import android.widget.Toast;

/**
 * Runnable to inform the user that no occurrence of the text was found for replacing.
 * 
 * 
 */
final class NoReplaceOccurrenceNotifier implements Runnable
{
	private SearchBarController controller;

	NoReplaceOccurrenceNotifier(SearchBarController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void run()
	{
		Activity activity = controller.activity;
		String text = activity.getString(ResourceIds.stringId("dlg_no_replace_occurrence_found"));
		ToastUtils.makeToast(activity, text, Toast.LENGTH_LONG).show();
		controller.stop();
	}
}
