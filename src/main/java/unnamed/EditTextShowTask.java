/*
 * Runnable that shows the soft keyboard for the given edit text through the shared KeyboardHelper
 * instance when run.
 */
package unnamed;

import android.widget.EditText;

public final class EditTextShowTask implements Runnable
{
    private EditText editText;
    
    public EditTextShowTask(EditText editText)
    {
        this.editText = editText;
    }

    @Override
    public final void run()
    {
        KeyboardHelper.getInstance().showKeyboard(editText);
    }
}
