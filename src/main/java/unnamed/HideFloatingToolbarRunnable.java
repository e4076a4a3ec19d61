/*
 * Runnable posted by EditContextToolbar.onFormatChanged. It calls the owner's showToolbar, which
 * posts a further toolbar update.
 */
package unnamed;

final class HideFloatingToolbarRunnable
  implements Runnable
{
  private EditContextToolbar owner;

  HideFloatingToolbarRunnable(EditContextToolbar owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    this.owner.showToolbar();
  }
}
