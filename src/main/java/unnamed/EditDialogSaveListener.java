/*
 * Save button handler of the edit-text dialog: copies the edited text into the text adapter,
 * closes the dialog, re-enables input, notifies the slide item and records a change with the undo
 * manager.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.adapter.TextAdapter;

final class EditDialogSaveListener implements View.OnClickListener {
    private EditTextDialog owner;
    private EditText editText;
    private TextAdapter adapter;
    private Quickpoint activity;
    private SlideItem slideItem;

    EditDialogSaveListener(EditTextDialog editTextDialog, EditText editText, TextAdapter textAdapter, Quickpoint quickpoint, SlideItem slideItem) {
        this.owner = editTextDialog;
        this.editText = editText;
        this.adapter = textAdapter;
        this.activity = quickpoint;
        this.slideItem = slideItem;
    }

    @Override
    public final void onClick(View view) {
        // Clears the keyboard's pending composing span first, so that span is not carried into the
        // adapter's text.
        this.editText.clearComposingText();
        this.adapter.setEditable(this.editText.getText());
        this.owner.dialog.dismiss();
        this.activity.setInputEnabled(true);
        this.slideItem.notifyIndexChanged();
        UndoManager.getInstance().markChanged();
    }
}
