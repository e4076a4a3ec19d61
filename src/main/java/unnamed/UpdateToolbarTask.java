/*
 * Runnable that carries one result, a word and its suggestions, to the controller's updateToolbar
 * with false as the last argument; the first display passes true instead.
 */
package unnamed;

final class UpdateToolbarTask
  implements Runnable
{
  private ToolbarSuggestionListener listener;
  private String word;
  private String[] suggestions;

  UpdateToolbarTask(ToolbarSuggestionListener paramToolbarSuggestionListener, String paramString, String[] paramArrayOfString)
  {
    this.listener = paramToolbarSuggestionListener;
    this.word = paramString;
    this.suggestions = paramArrayOfString;
  }

  @Override
  public final void run()
  {
    this.listener.owner.updateToolbar(this.word, this.suggestions, false);
  }
}
