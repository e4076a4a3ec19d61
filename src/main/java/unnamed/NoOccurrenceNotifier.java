package unnamed;

import android.app.Activity;
import android.widget.Toast;

/**
 * Runnable to inform the user that no occurrence of the text was found.
 * 
 * 
 */
final class NoOccurrenceNotifier implements Runnable
{
	private SearchBarController controller;

	NoOccurrenceNotifier(SearchBarController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void run()
	{
		Activity activity = controller.activity;
		ToastUtils.makeToast(activity,
				activity.getString(ResourceIds.stringId("dlg_no_occurrence_found")),
				Toast.LENGTH_LONG).show();
		AppLog.verbose("TESTPOINT: text not found");
		// The stop message is sent after the toast so the activity ends its search state.
		controller.stop();
	}
}
