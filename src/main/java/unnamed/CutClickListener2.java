/*
 * Click handler that cuts the current selection; unlike copy, it does not hide the toolbar.
 */
package unnamed;

import android.view.View;

final class CutClickListener2 implements View.OnClickListener {
  private TextSelectionController editor;

  CutClickListener2(TextSelectionController editor) {
    this.editor = editor;
  }

  @Override
  public final void onClick(View v) {
    editor.cutSelection();
  }
}
