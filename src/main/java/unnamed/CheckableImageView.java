/*
 * An ImageView with a checked flag that adds android's checked state to its drawable state, so
 * state-list drawables can show selection; position records its place in the data set.
 */
package unnamed;

import android.content.Context;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * A custom {@link ImageView} that is also {@link Checkable}.
 */
public final class CheckableImageView
  extends ImageView
  implements Checkable
{
  private boolean checked;
  private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

  /**
   * The position of this child in the data set
   */
  public int position;

  public CheckableImageView(Context context, int pos)
  {
    super(context);
    position = pos;
  }

  @Override
  public final boolean isChecked()
  {
    return checked;
  }

  @Override
  public final int[] onCreateDrawableState(int extraSpace)
  {
    // One extra slot is reserved so the checked state can be merged into the array that the
    // superclass returns.
    int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    if (isChecked())
    {
      mergeDrawableStates(drawableState, CHECKED_STATE);
    }
    return drawableState;
  }

  @Override
  public final void setChecked(boolean checked)
  {
    // The drawable state is refreshed only when the value actually changes.
    if (this.checked != checked)
    {
      this.checked = checked;
      refreshDrawableState();
    }
  }

  @Override
  public final void toggle()
  {
    setChecked(!checked);
  }
}
