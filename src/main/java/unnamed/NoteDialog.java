/*
 * Builds a dialog around one multi-line text field that holds a note, with OK and Cancel buttons
 * whose listeners are given the dialog itself. When the dialog is read-only the field is disabled.
 * Otherwise the keyboard is requested once the dialog starts.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

/**
 * The text of a note: shows it for editing (or only to read) and hands the text on when OK is
 * pressed (InputDialogOkListener); the keyboard comes up with it (ShowKeyboardRunnable).
 */
public final class NoteDialog extends AlertDialog
{
    final EditText input;
    final QueryListener callback;
    final boolean readOnly;
    /** The text the dialog opened with. */
    final String note;

    public NoteDialog(Context context, String contents, boolean readOnly, QueryListener listener)
    {
        super(context);
        this.callback = listener;
        this.readOnly = readOnly;
        // A null note opens as an empty field, so note is never null.
        this.note = contents != null ? contents : "";
        setTitle(ResourceIds.stringId("cer_misc_note"));
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setMinLines(3);
        input.setText(note);
        // A read-only dialog shows the text in a disabled field, and onStart then skips the
        // keyboard as well.
        input.setEnabled(!readOnly);
        setView(input);
        setButton(BUTTON_POSITIVE, context.getString(ResourceIds.stringId("cer_misc_ok")), new InputDialogOkListener(this));
        setButton(BUTTON_NEGATIVE, context.getString(ResourceIds.stringId("cer_misc_cancel")), new CancelClickListener3(this));
    }

    /**
     * Returns the field itself rather than its text, so callers read what the user typed and not
     * the note the dialog opened with.
     */
    public final EditText getText()
    {
        return input;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        if (!readOnly)
        {
            // Posted to the field's queue instead of run here, so it runs later on the UI thread,
            // after onStart has returned.
            input.post(new ShowKeyboardRunnable(this));
        }
    }
}
