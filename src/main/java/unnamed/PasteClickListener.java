/*
 * Handles the toolbar's paste button. It runs FormulaActions.runCellAction on the editor's current
 * selection, then sets paste's enabled state from ClipboardManager2 and redraws the toolbar, the
 * same refresh used after a cut.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.qo.android.quickcommon.ui.ButtonsFloatingToolbar;

final class PasteClickListener
  implements View.OnClickListener
{
  private Context context;
  private Document2 editor;
  private EditContextToolbar owner;
  private ButtonsFloatingToolbar toolbar;

  PasteClickListener(EditContextToolbar owner, Context context, Document2 editor, ButtonsFloatingToolbar toolbar)
  {
    this.owner = owner;
    this.context = context;
    this.editor = editor;
    this.toolbar = toolbar;
  }

  @Override
  public final void onClick(View paramView)
  {
    FormulaActions localCellSheetController = new FormulaActions(this.context);
    localCellSheetController.runCellAction(this.editor.selection);
    // After pasting, the button stays enabled as long as ClipboardManager2 still reports a
    // selection or clipboard content.
    boolean bool = !ClipboardManager2.getInstance().isSelectionEmpty() || !ClipboardManager2.getInstance().isClipboardEmpty();
        if (owner.pasteButton != null)
           owner.pasteButton.setEnabled(bool);
    this.toolbar.invalidate();
  }
}
