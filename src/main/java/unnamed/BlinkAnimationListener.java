/*
 * Stops a table cell's blinking highlight: each time the cell's animation repeats, it clears the
 * animation once the grid has left its initial-selection state or the cell is no longer shown.
 */
package unnamed;

import android.view.animation.Animation;

import com.qo.android.quickword.ui.QWInsertTableLayout;

final class BlinkAnimationListener
  implements Animation.AnimationListener
{
  private TableCellView owner;

  BlinkAnimationListener(TableCellView cell)
  {
    this.owner = cell;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
    if ((!QWInsertTableLayout.isInitialSelection(this.owner.layout)) || (!this.owner.isShown()))
      this.owner.highlightView.clearAnimation();
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
  }
}
