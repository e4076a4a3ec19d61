/*
 * Click handler that starts reading the page aloud. It sets the speech host, registers the
 * controller's pagination listener, starts speaking, and posts a SelectionUpdater to refresh the
 * toolbar.
 */
package unnamed;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {
  private TextSelectionController editor;

  RefreshClickListener2(TextSelectionController editor) {
    this.editor = editor;
  }

  @Override
  public final void onClick(View v) {
    TextToSpeechManager.setHost(editor.pageControl.getQuickword());
    TextToSpeechManager.addListener(editor.paginationListener);
    TextToSpeechManager.speak(editor.pageControl);
    editor.pageControl.post(new SelectionUpdater(editor));
  }
}
