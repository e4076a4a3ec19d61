/*
 * Passes each spell-check result to the toolbar by posting an UpdateToolbarTask to the toolbar
 * view, so the update runs on the UI thread.
 */
package unnamed;

final class ToolbarSuggestionListener extends SpellCheckListener
{
  final SpellCheckController owner;

  ToolbarSuggestionListener(SpellCheckController paramSpellCheckController)
  {
    this.owner = paramSpellCheckController;
  }

  @Override
  public final void onResult(String paramString, String[] paramArrayOfString) { this.owner.toolbar.post(new UpdateToolbarTask(this, paramString, paramArrayOfString)); }
}
