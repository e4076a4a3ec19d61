/*
 * Builds, but does not show, a no-title-bar dialog for editing a text adapter's content; callers
 * show the public dialog field. Input to the activity is turned off while the dialog exists and
 * turned back on by the save, cancel and dismiss listeners.
 */
package unnamed;

import android.app.Dialog;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.adapter.TextAdapter;

public final class EditTextDialog {
    public Dialog dialog;
    private Button saveButton;
    private Button cancelButton;

    public EditTextDialog(Quickpoint activity, SlideItem slideItem, TextAdapter textAdapter, boolean forceReadOnly) {
        // Turned back on by each of the three listeners, so every way out of the dialog restores
        // input.
        activity.setInputEnabled(false);
        View view = LayoutInflater.from(activity).inflate(ResourceIds.layoutId("dlg_qp_edit"), null);
        EditText editText = (EditText) view.findViewById(ResourceIds.viewId("edit_text"));
        editText.setPaintFlags(129);
        Editable editable = textAdapter.getEditable();
        editText.setText(editable);
        // Places the cursor after the last character.
        editText.setSelection(editable.length());
        this.saveButton = (Button) view.findViewById(ResourceIds.viewId("save_button"));
        this.cancelButton = (Button) view.findViewById(ResourceIds.viewId("cancel_button"));
        this.cancelButton.setText(ResourceIds.stringId("format_cancel"));
        // Read-only mode stops editing and disables Save; Cancel and dismiss still close the
        // dialog.
        if (forceReadOnly) {
            editText.setCursorVisible(false);
            editText.setFocusable(false);
            editText.setClickable(false);
            editText.setLongClickable(false);
            this.saveButton.setEnabled(false);
        }
        // Large screens get the light no-title theme, others the plain one.
        if (EditMode.isLargeScreen(activity.getResources())) {
            this.dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar);
        } else {
            this.dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar);
        }
        this.dialog.setContentView(view);
        this.dialog.setOnDismissListener(new EditDialogDismissListener(this, activity));
        this.saveButton.setOnClickListener(new EditDialogSaveListener(this, editText, textAdapter, activity, slideItem));
        this.cancelButton.setOnClickListener(new EditDialogCancelListener(this, activity));
    }
}
