package unnamed;

/**
 * Forwards each step of the height widget to the table's row height (setScrollPosition); requires the owner's listener to be set.
 */
final class HeightSliderListener
  implements AdjustmentCallback
{
  private ImageEditPanel owner;

  HeightSliderListener(ImageEditPanel panel)
  {
    this.owner = panel;
  }

  @Override
  public final void onRepeatStart()
  {
  }

  @Override
  public final void onIncrement(double value)
  {
    this.owner.listener.setScrollPosition(value);
  }

  @Override
  public final void onRepeatStop()
  {
  }

  @Override
  public final void onDecrement(double value)
  {
    this.owner.listener.setScrollPosition(value);
  }
}
