/*
 * Handles the toolbar's cut button. It applies FormulaActions.applyMergeSafeAction to the editor's
 * current selection, then updates the shared paste button from ClipboardManager2 and redraws the
 * toolbar.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.qo.android.quickcommon.ui.ButtonsFloatingToolbar;

final class CutClickListener
  implements View.OnClickListener
{
  private Context context;
  private Document2 editor;
  private EditContextToolbar owner;
  private ButtonsFloatingToolbar toolbar;

  CutClickListener(EditContextToolbar owner, Context context, Document2 editor, ButtonsFloatingToolbar toolbar)
  {
    this.owner = owner;
    this.context = context;
    this.editor = editor;
    this.toolbar = toolbar;
  }

  @Override
  public final void onClick(View paramView)
  {
    new FormulaActions(this.context).applyMergeSafeAction(this.editor, this.editor.selection);

    // Paste is enabled when ClipboardManager2 reports either a non-empty selection or a non-empty
    // clipboard, and disabled only when both are empty.
    boolean bool = !ClipboardManager2.getInstance().isSelectionEmpty() || !ClipboardManager2.getInstance().isClipboardEmpty();
        // pasteButton comes from addButton's return value in EditContextToolbar, so it is checked
        // for null before use.
        if (owner.pasteButton != null)
           owner.pasteButton.setEnabled(bool);
    // Redraws the toolbar so the new enabled state of paste is shown.
    this.toolbar.invalidate();
  }
}
