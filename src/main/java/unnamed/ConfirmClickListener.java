/*
 * Click handler that searches for the selected text and then hides the page's floating toolbar.
 */
package unnamed;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
  private TextSelectionController editor;

  ConfirmClickListener(TextSelectionController editor) {
    this.editor = editor;
  }

  @Override
  public final void onClick(View v) {
    editor.searchSelectedText();
    editor.pageControl.hideFloatingToolbar();
  }

}
