/*
 * Click handler that copies the current selection and then hides the page's floating toolbar.
 */
package unnamed;

import android.view.View;

final class CopyClickListener2 implements View.OnClickListener {
  private TextSelectionController editor;

  CopyClickListener2(TextSelectionController editor) {
    this.editor = editor;
  }

  @Override
  public final void onClick(View v) {
    editor.copySelection();
    editor.pageControl.hideFloatingToolbar();
  }
}
