/*
 * Runnable whose only action is to make the controller refresh its toolbar.
 */
package unnamed;

final class EditorRunnable implements Runnable {
  private TextSelectionController editor;

  EditorRunnable(TextSelectionController editor) {
    this.editor = editor;
  }

  @Override
  public final void run() {
    editor.updateToolbar();
  }
}
