/*
 * Starts the upload when clicked, handing the share activity the checkbox's current state and both
 * input fields.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lormelio.mx.ShareFilesActivity;

public final class ShareSubmitListener implements View.OnClickListener {

    private CheckBox checkBox;

    private ShareFilesActivity activity;
    private EditText secondInputField;
    private EditText inputField;

    public ShareSubmitListener(ShareFilesActivity activity, CheckBox checkBox, EditText inputField, EditText secondInputField) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.inputField = inputField;
        this.secondInputField = secondInputField;
    }

    @Override
    public final void onClick(View v) {
        // The checkbox is read at click time, so toggling it before the press changes what is
        // passed to the upload.
        ShareFilesActivity.callPerformUpload(activity, checkBox.isChecked(), inputField, secondInputField);
    }

}
