/*
 * Keeps the upload button in step with the text field: every text change calls
 * updateUploadButtonState with the field and the button.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.lormelio.mx.ShareFilesActivity;

public final class TextChangeWatcher implements TextWatcher {

    private ShareFilesActivity activity;
    private EditText text;
    private Button button;

    public TextChangeWatcher(ShareFilesActivity activity, EditText text, Button button) {
        this.activity = activity;
        this.text = text;
        this.button = button;
    }

    /**
     * Only onTextChanged acts; the before and after callbacks are left empty.
     */
    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateUploadButtonState(text, button);
    }

}
