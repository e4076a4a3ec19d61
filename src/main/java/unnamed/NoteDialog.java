package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/**
 * The text of a note: shows it for editing (or only to read) and hands the text on when OK is
 * pressed.
 */
public final class NoteDialog extends AlertDialog implements DialogInterface.OnClickListener
{
    private final EditText text;
    private final QueryListener listener;

    public NoteDialog(Context context, String contents, boolean readOnly, QueryListener listener)
    {
        super(context);
        this.listener = listener;
        setTitle(ResourceIds.stringId("cer_misc_note"));
        text = new EditText(context);
        text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        text.setMinLines(3);
        text.setText(contents != null ? contents : "");
        text.setEnabled(!readOnly);
        setView(text);
        setButton(BUTTON_POSITIVE, context.getString(ResourceIds.stringId("cer_misc_ok")), this);
        setButton(BUTTON_NEGATIVE, context.getString(ResourceIds.stringId("cer_misc_cancel")), (DialogInterface.OnClickListener) null);
    }

    public final EditText getText()
    {
        return text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (which == BUTTON_POSITIVE && text.isEnabled() && listener != null)
        {
            listener.onQueryChanged(text.getText().toString());
        }
    }
}
