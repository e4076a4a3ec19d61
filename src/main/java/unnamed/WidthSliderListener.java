package unnamed;

/**
 * Forwards each step of the width widget to the table's column width (setGraphicOffset); requires the owner's listener to be set, or a
 * step throws NullPointerException.
 */
final class WidthSliderListener
  implements AdjustmentCallback
{
  private ImageEditPanel owner;

  WidthSliderListener(ImageEditPanel panel)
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
    this.owner.listener.setGraphicOffset(value);
  }

  @Override
  public final void onRepeatStop()
  {
  }

  @Override
  public final void onDecrement(double value)
  {
    this.owner.listener.setGraphicOffset(value);
  }
}
