/*
 * Input-method callback that acts only on inserted text: it replaces the current selection with
 * that text and puts the cursor after it. The other callbacks do nothing, and isComposing always
 * reports false.
 */
package unnamed;

import com.qo.android.quickword.editors.MVBaseEditor;

import org.apache.poi.xwpf.usermodel.XParagraph;

final class ImeInputCallback implements ImeCallback {
  private TextSelectionController editor;

  ImeInputCallback(TextSelectionController editor) {
    this.editor = editor;
  }

  @Override
  public final void onCursorMoved(int offset) {
  }

  @Override
  public final boolean isComposing() {
    return false;
  }

  @Override
  public final void onRangeChanged(int start, int count) {
  }

  @Override
  public final void onComposingEnd() {
  }

  @Override
  public final void onClear() {
  }

  @Override
  public final void onTextInserted(CharSequence text) {
    TextCursorEditor tce = editor.pageControl.getSelectionManager();
    editor.deleteSelectedText();
    // The target position is taken from startPosition after the selection is deleted; a cursor at
    // 5 and three inserted characters give position 8.
    TextPosition position = new TextPosition(editor.startPosition, editor.startPosition.getCursorPos() + text.length());
    XParagraph paragraph = editor.pageControl.getLayout().getParagraphLayout(editor.startPosition).getParagraph();
    // A copy of the paragraph with the text inserted is built, then replaces the old paragraph at
    // startPosition, and the cursor goes to position.
    XParagraph updated = MVBaseEditor.insertText(text, editor.startPosition.getCursorPos(), paragraph);
    MVBaseEditor.replaceParagraph(editor.startPosition, updated, position);
    tce.setCursor(position);
    // The selection flag is reset before editing restarts on the selection manager.
    editor.resetSelectionActive();
    tce.startEditing();
  }

  @Override
  public final void onCharDeleted(int offset) {
  }

}
