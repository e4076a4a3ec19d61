/*
 * After each change to the folder-name field, reruns CreateFolderActivity.updateOkButton with the
 * whole editable text. Only afterTextChanged acts; the before and during callbacks are empty, so
 * nothing runs while an edit is being applied.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.lormelio.mx.CreateFolderActivity;

/**
 * A text-watcher for the CreateFolderActivity's single EditText view.
 */
public final class CreateFolderTextWatcher implements TextWatcher {

	private CreateFolderActivity activity;

	public CreateFolderTextWatcher(CreateFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		CreateFolderActivity.updateOkButton(activity, s);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

}
