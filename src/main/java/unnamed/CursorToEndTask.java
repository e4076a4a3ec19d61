/*
 * Resets the formula bar of the given EditorHost, redraws it and places the cursor after its last
 * character.
 */
package unnamed;

import android.text.Selection;

final class CursorToEndTask implements Runnable
{
  private EditorHost editor;
  
  CursorToEndTask(EditorHost editor)
  {
    this.editor = editor;
  }
  
  public final void run()
  {
    editor.editBar.reset();
    editor.editBar.invalidate();
    final int pos = editor.editBar.getText().length();
    Selection.setSelection(editor.editBar.getText(), pos);
  }
}
