/*
 * When the folder-name dialog appears, passes the field's current text to
 * CreateFolderActivity.updateOkButton. CreateFolderTextWatcher repeats this check after every
 * edit, so this call makes it run once before any typing.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lormelio.mx.CreateFolderActivity;

/**
 * An on-show listener for the CreateFolderActivity.
 */
public final class CreateFolderShowListener implements
		DialogInterface.OnShowListener {

	private CreateFolderActivity activity;
	private EditText editText;

	public CreateFolderShowListener(CreateFolderActivity activity,
			EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public final void onShow(DialogInterface dialog) {
		CreateFolderActivity.updateOkButton(activity, editText
				.getEditableText());
	}

}
