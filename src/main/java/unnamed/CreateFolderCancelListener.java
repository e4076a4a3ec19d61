/*
 * Finishes CreateFolderActivity with RESULT_CANCELED when its dialog is cancelled without a
 * button. This gives the caller the same outcome as the negative button handled by
 * CreateFolderNegativeListener.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.lormelio.mx.CreateFolderActivity;

/**
 * An on-cancel-listener for the CreateFolderActivity.
 */
public final class CreateFolderCancelListener implements DialogInterface.OnCancelListener {

	private CreateFolderActivity activity;

	public CreateFolderCancelListener(CreateFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
