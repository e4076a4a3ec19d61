package unnamed;

/**
 * Posted on selection change to load the selected cell's text into the buffer.
 */
final class TextRefreshTask implements Runnable
{
  private EditorHost editor;

  TextRefreshTask(EditorHost editor)
  {
    this.editor=editor;
  }

  public final void run()
  {
    editor.commitText(editor.editBuffer.getRangeText());
  }
}
