/*
 * Callback for text edits in a range and back-key presses.
 */
package unnamed;

public interface EditListener
{
  public abstract void onTextChanged(final CharSequence str, final int start, final int before, final int addedCount);
  public abstract void onBackPressed();
}
