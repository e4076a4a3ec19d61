/*
 * Speech callback that posts a SelectionUpdater to the page control both when speech starts and
 * when it finishes.
 */
package unnamed;

final class SpeechCallbackAdapter implements TextToSpeechCallback {
  private TextSelectionController editor;

  SpeechCallbackAdapter(TextSelectionController editor) {
    this.editor = editor;
  }

  @Override
  public final void onSpeechStarted() {
    editor.pageControl.post(new SelectionUpdater(editor));
  }

  @Override
  public final void onSpeechFinished() {
    editor.pageControl.post(new SelectionUpdater(editor));
  }

}
