/*
 * Sets up an EditText that holds the edited box's text yet shows nothing, and catches Back so that
 * leaving also ends the edit.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The keyboard's target while a text box is edited in place: an almost invisible field beside the
 * page holding the box's text; what is typed goes to the box through the editor's text watcher.
 */
public final class FormulaEditText extends EditText
{
    private final EditorState editor;

    public FormulaEditText(TouchSelectionHandler host, Context context, PdfTextSection section, EditorState editor)
    {
        super(context);
        this.editor = editor;
        // One pixel square, no background, transparent text and no cursor keep it out of sight
        // while it still takes focus and input; the multi-line flag lets the text span lines.
        setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        setBackground(null);
        setTextColor(Color.TRANSPARENT);
        setCursorVisible(false);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        setText(editor.model.contents);
    }

    /** Back closes the editor before it reaches the activity. */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event)
    {
        // Only the Back release while the editor is active is consumed; the press and every other
        // key go on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && editor.isActive())
        {
            editor.hide();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
