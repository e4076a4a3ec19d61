/*
 * Gives the dialog's negative button the same effect as cancelling the dialog.
 * CreateFolderActivity reports RESULT_CANCELED to its caller and finishes, whichever button index
 * arrives.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.lormelio.mx.CreateFolderActivity;

/**
 * A click-listener that cancels the CreateFolderActivity.
 */
public final class CreateFolderNegativeListener implements DialogInterface.OnClickListener {

	private CreateFolderActivity activity;

	public CreateFolderNegativeListener(CreateFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
