package unnamed;

import android.view.View;

/**
 * Toolbar click handler whose action is paste.
 */
final class PasteClickListener2 implements View.OnClickListener {
  private TextSelectionController editor;

  PasteClickListener2(TextSelectionController editor) {
    this.editor = editor;
  }

  @Override
  public final void onClick(View v) {
    editor.paste();
  }
}
