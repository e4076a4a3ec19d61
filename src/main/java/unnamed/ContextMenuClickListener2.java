/*
 * Dialog click handler that runs the editing action matching the chosen menu label on the
 * selection controller, then dismisses the dialog. Undo and redo go through the shared undo stack.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qo.android.quickword.Quickword;

final class ContextMenuClickListener2 implements DialogInterface.OnClickListener {
  private TextSelectionController editor;
  private String[] items;
  private Context context;

  ContextMenuClickListener2(TextSelectionController editor, String[] items, Context context) {
    this.editor = editor;
    this.items = items;
    this.context = context;
  }

  @Override
  public final void onClick(DialogInterface dialog, int item) {
    String itemStr = items[item];
    // Items are matched by comparing the chosen label with localized resource strings, so the
    // array must hold those exact strings. An unmatched label only dismisses the dialog.
    if (itemStr.equals(context.getString(ResourceIds.stringId("StopSelectingText")))) {
      editor.endSelection();
    } else if (itemStr.equals(context.getString(ResourceIds.stringId("menu_dlg_cut")))) {
      editor.cutSelection();
    } else if (itemStr.equals(context.getString(ResourceIds.stringId("menu_dlg_copy")))) {
      editor.copySelection();
    } else if (itemStr.equals(context.getString(ResourceIds.stringId("menu_dlg_paste")))) {
      // The paste entry puts the clipboard's content in the place of the selection.
      editor.paste();
    } else if (itemStr.equals(context.getString(ResourceIds.stringId("undo")))) {
      // Undo and redo end the selection first, then act on the undo stack.
      editor.endSelection();
      Quickword.getUndoStack().undo();
    } else if (itemStr.equals(context.getString(ResourceIds.stringId("redo")))) {
      editor.endSelection();
      Quickword.getUndoStack().redo();
    }
    dialog.dismiss();
  }
}
