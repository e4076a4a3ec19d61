/*
 * Keeps the suggestion toolbar in step with cursor moves. It hides the toolbar when no flagged
 * word is selected or the cursor leaves that word, and on any editor update it clears the
 * selection and hides the suggestions.
 */
package unnamed;

final class SelectionChangeListener2
  implements EditorStateListener
{
  private SpellCheckController owner;

  SelectionChangeListener2(SpellCheckController paramSpellCheckController)
  {
    this.owner = paramSpellCheckController;
  }

  @Override
  public final void onCursorMoved(TextPosition paramTextPosition)
  {
    if ((this.owner.selectedWord == null) || (paramTextPosition == null) || (this.owner.suggestionFor(this.owner.selectedWord) == null) || (!new TextPosition(this.owner.selectedWord, 0).equals(new TextPosition(this.owner.selectedWord, 0))))
    {
      this.owner.hideToolbar();
      return;
    }
    // Inclusive range: for a word at offset 10 with length 5, the toolbar stays up for cursor
    // positions 10 to 15.
    int i = this.owner.selectedWord.getCursorPos() + this.owner.suggestionFor(this.owner.selectedWord).length();
    if ((paramTextPosition.getCursorPos() < this.owner.selectedWord.getCursorPos()) || (paramTextPosition.getCursorPos() > i))
      this.owner.hideToolbar();
  }

  @Override
  public final void onUpdate()
  {
    this.owner.selectedWord = null;
    this.owner.toolbar.hideSuggestions();
  }
}
