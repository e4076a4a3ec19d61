/*
 * Runnable posted by showToolbar. It sets paste's enabled state from ClipboardManager2, then fades
 * the toolbar in only while AppStateHolder.state reports active.
 */
package unnamed;

final class UpdateToolbarRunnable
  implements Runnable
{
  private EditContextToolbar owner;

  UpdateToolbarRunnable(EditContextToolbar owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    boolean bool = !ClipboardManager2.getInstance().isSelectionEmpty() || !ClipboardManager2.getInstance().isClipboardEmpty();
        if (owner.pasteButton != null)
           owner.pasteButton.setEnabled(bool);
    // While the state is inactive, only the paste button is updated and the toolbar's visibility
    // is left as it was.
    if (AppStateHolder.state.isActive())
      owner. toolbar.fadeIn();
  }
}
