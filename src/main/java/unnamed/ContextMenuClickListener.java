/*
 * Handles a choice in a text context-menu dialog by matching the chosen label against localized
 * menu strings and forwarding it to the editor or the slide view.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.qo.android.quickpoint.SlideView;

public final class ContextMenuClickListener implements DialogInterface.OnClickListener {
    private SlideView view;
    private String[] items;
    private Context context;
    private ShapeTextEditor callback;

    public ContextMenuClickListener(SlideView view, String[] items, Context context, ShapeTextEditor callback) {
        this.view = view;
        this.items = items;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Items are matched by their displayed text, so the array must hold the same localized
        // strings as the resources looked up below.
        String item = this.items[which];
        if(item.equals(this.context.getString(ResourceIds.stringId("SelectingText")))) {
            this.callback.refreshSelection();
        } else if(item.equals(this.context.getString(ResourceIds.stringId("InputMethod")))) {
            InputMethodManager imm;
            // A null input-method service just skips the picker.
            if((imm = (InputMethodManager)this.view.getContext().getSystemService("input_method")) != null) {
                imm.showInputMethodPicker();
            }
        } else if(item.equals(this.context.getString(ResourceIds.stringId("StopSelectingText")))) {
            this.callback.cancelSelection();
        } else if(item.equals(this.context.getString(ResourceIds.stringId("menu_dlg_copy")))) {
            this.view.copySelection();
        } else if(item.equals(this.context.getString(ResourceIds.stringId("menu_dlg_cut")))) {
            this.view.cutSelection();
        } else if(item.equals(this.context.getString(ResourceIds.stringId("menu_dlg_paste")))) {
            this.view.pasteFromClipboard();
        }

        // Runs for every choice, including one that matches no label, so the dialog always closes
        // and the view redraws.
        dialog.dismiss();
        this.view.invalidate();
    }
}
