package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Hide the keyboard of the edit text box and dismiss the dialog.
 */
public final class EditTextClearDialogListener implements DialogInterface.OnClickListener
{
    private EditText editText;
    
    public EditTextClearDialogListener(EditText editText)
    {
        this.editText = editText;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Hides the keyboard before dismissing, while the edit text is still attached.
        KeyboardHelper.getInstance().hideKeyboard(editText);
        dialog.dismiss();
    }
}
