/*
 * Runnable posted for format code 0. It calls setToolbarVisible(true), which posts a
 * ToolbarVisibilityRunnable to the toolbar.
 */
package unnamed;

final class ShowFloatingToolbarRunnable
  implements Runnable
{
  private EditContextToolbar owner;

  ShowFloatingToolbarRunnable(EditContextToolbar owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    this.owner.setToolbarVisible(true);
  }
}
