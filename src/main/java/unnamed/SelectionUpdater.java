/*
 * Runnable that shows the floating toolbar and refreshes it, but only once scrolling has finished
 * and a selection is active.
 */
package unnamed;

final class SelectionUpdater implements Runnable {
  private TextSelectionController editor;

  SelectionUpdater(TextSelectionController editor) {
    this.editor = editor;
  }

  @Override
  public final void run() {
    if (editor.pageControl.isScrollFinished() && editor.selectionActive) {
      editor.pageControl.showFloatingToolbar();
      editor.updateToolbar();
    }
  }
}
