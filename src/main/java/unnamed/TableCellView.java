/*
 * One cell of the insert-table grid, built as a frame that stacks a base fill, a hover mask and a
 * selected mask, each covering the cell. Clicking a cell sets the grid's selection to its column
 * and row. setHighlightVisible shows one mask, chosen by whether the grid is in its
 * initial-selection state. startBlink fades the selected mask in and out until
 * BlinkAnimationListener stops it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.qo.android.quickword.ui.QWInsertTableLayout;

public final class TableCellView extends FrameLayout
  implements View.OnClickListener
{
  View highlightView;
  final QWInsertTableLayout layout;
  private View fillView;
  private View hiddenView;
  private Animation fadeAnimation;
  private Paint paint;
  /**
   * 1-based position, as assigned by TableGridAdapter.
   */
  private int column;
  private int row;

  public TableCellView(QWInsertTableLayout layout, Context context, int column, int row)
  {
    super(context);
    this.layout = layout;
    setFocusable(false);
    setClickable(true);
    this.column = column;
    this.row = row;
    setOnClickListener(this);
    this.paint = new Paint();
    this.paint.setStyle(Paint.Style.FILL);
    this.fillView = new View(context);
    this.fillView.setBackgroundDrawable(layout.cellDrawable);
    // Children are added bottom to top, and -1 sizes are MATCH_PARENT, so each layer covers the
    // whole cell.
    addView(this.fillView, -1, -1);
    this.hiddenView = new View(context);
    this.hiddenView.setBackgroundDrawable(layout.hoverMaskDrawable);
    addView(this.hiddenView, -1, -1);
    // Both masks start INVISIBLE (4), so they keep their space but are not drawn.
    this.hiddenView.setVisibility(4);
    this.highlightView = new View(context);
    this.highlightView.setBackgroundDrawable(layout.selectedMaskDrawable);
    addView(this.highlightView, -1, -1);
    this.highlightView.setVisibility(4);
  }

  /**
   * Shows both masks and restarts the fade: alpha 0 to 1 over 400 ms, repeated indefinitely (-1)
   * and reversed each time (mode 2), so one full blink takes 800 ms.
   */
  public final void startBlink()
  {
    this.highlightView.setVisibility(0);
    this.hiddenView.setVisibility(0);
    // Any earlier blink is dropped before the new animation replaces it.
    this.highlightView.clearAnimation();
    this.fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
    this.fadeAnimation.setRepeatCount(-1);
    this.fadeAnimation.setRepeatMode(2);
    this.fadeAnimation.setDuration(400L);
    this.fadeAnimation.setAnimationListener(new BlinkAnimationListener(this));
    this.highlightView.startAnimation(this.fadeAnimation);
  }

  public final void setHighlightVisible(boolean visible)
  {
    // Any blink is stopped before visibility changes.
    this.highlightView.clearAnimation();
    // In the initial state only the hover mask can show and the selected mask is GONE (8);
    // otherwise the reverse holds. A mask that may show but is not visible becomes INVISIBLE (4).
    if (QWInsertTableLayout.isInitialSelection(this.layout))
    {
      this.hiddenView.setVisibility(visible ? 0 : 4);
      this.highlightView.setVisibility(8);
    }
    else
    {
      this.hiddenView.setVisibility(8);
      this.highlightView.setVisibility(visible ? 0 : 4);
    }
    invalidate();
  }

  @Override
  public final void onClick(View view)
  {
    QWInsertTableLayout.setSelection(this.layout, this.column, this.row);
  }

  @Override
  protected final void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
  }
}
