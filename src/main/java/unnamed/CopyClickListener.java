/*
 * Handles the floating toolbar's copy button by passing the editor and its current selection to
 * FormulaActions.applyCellAction.
 */
package unnamed;

import android.content.Context;
import android.view.View;

final class CopyClickListener
  implements View.OnClickListener
{
  private Context context;
  private Document2 editor;
  private EditContextToolbar owner;

  CopyClickListener(EditContextToolbar owner, Context context, Document2 editor)
  {
    this.owner = owner;
    this.context = context;
    this.editor = editor;
  }

  @Override
  public final void onClick(View paramView)
  {
    new FormulaActions(this.context);
    // The selection is read from the editor at click time, not captured when the listener is
    // built.
    FormulaActions.applyCellAction(this.editor, this.editor.selection);
  }
}
