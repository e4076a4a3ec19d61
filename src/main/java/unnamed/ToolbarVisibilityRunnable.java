/*
 * Applies a visibility change when run on the toolbar's queue. true calls the toolbar's fadeOut,
 * and false hides it at once with hideImmediately.
 */
package unnamed;

final class ToolbarVisibilityRunnable
  implements Runnable
{
  private EditContextToolbar owner;
  private boolean visible;

  ToolbarVisibilityRunnable(EditContextToolbar owner, boolean paramBoolean)
  {
    this.owner = owner;
    this.visible = paramBoolean;
  }

  @Override
  public final void run()
  {
    if (this.visible)
    {
      this.owner.toolbar.fadeOut();
    }
    else
    {
      this.owner.toolbar.hideImmediately();
    }
  }
}
