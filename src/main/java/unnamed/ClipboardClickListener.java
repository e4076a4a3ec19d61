/*
 * Click handler that stops text-to-speech and detaches the controller's pagination listener from
 * the speech manager.
 */
package unnamed;

import android.view.View;

final class ClipboardClickListener implements View.OnClickListener {
  private TextSelectionController editor;

  ClipboardClickListener(TextSelectionController editor) {
    this.editor = editor;
  }

  @Override
  public final void onClick(View v) {
    TextToSpeechManager.stop();
    TextToSpeechManager.removeListener(editor.paginationListener);
  }
}
