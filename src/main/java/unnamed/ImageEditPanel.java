/*
 * Abstract panel whose buttons and size widgets drive table editing through a TableNavigator.
 * onClick maps each button to one navigator or cursor-helper call. setWidth and setHeight load
 * values into the width and height widgets, clamped to a floor. Subclasses must assign the widgets
 * and buttons, and clicks have no effect until setListener is called.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.qo.android.quickcommon.ui.QOAdjustmentWidget;

public abstract class ImageEditPanel extends LinearLayout
  implements View.OnClickListener, AdjustmentWatcher
{
  /**
   * The floor is PathOps.toPixels(250) rounded down to one decimal, e.g. a result of 312.57 gives
   * 3125.7, floored to 3125, then 312.5.
   */
  static final double minWidthValue = Math.floor(PathOps.toPixels(250.0F) * 10.0D) / 10.0D;
  static final double minHeightValue = Math.floor(PathOps.toPixels(250.0F) * 10.0D) / 10.0D;
  protected Context context;
  /**
   * Also used by the width and height slider listeners to forward each step.
   */
  protected TableNavigator listener;
  QOAdjustmentWidget widthWidget;
  QOAdjustmentWidget heightWidget;
  ImageButton topButton;
  ImageButton rightButton;
  ImageButton bottomButton;
  ImageButton leftButton;
  ImageButton centerButton;
  ImageButton fitButton;
  ImageButton fillButton;
  ImageButton forwardButton;
  ImageButton backwardButton;
  ImageButton resetButton;

  public ImageEditPanel(Context context)
  {
    super(context);
  }

  /**
   * A height below the floor shows the floor and disables the decrement arrow. A height at or
   * above the floor is shown as given, and decrement is not re-enabled here.
   */
  public final void setHeight(double height)
  {
    if (height < minHeightValue)
    {
      this.heightWidget.setValue(minHeightValue);
      this.heightWidget.setDecrementEnabled(false);
    }
    else
    {
      this.heightWidget.setValue(height);
    }
  }

  public final void setListener(TableNavigator listener)
  {
    this.listener = listener;
  }

  /**
   * Clamps the same way as setHeight, using minWidthValue.
   */
  public final void setWidth(double width)
  {
    if (width < minWidthValue)
    {
      this.widthWidget.setValue(minWidthValue);
      this.widthWidget.setDecrementEnabled(false);
    }
    else
    {
      this.widthWidget.setValue(width);
    }
  }

  @Override
  public void onClick(View view)
  {
    // With no listener every click is ignored. Buttons are matched by identity, so a view that
    // matches none, or an unassigned button field, does nothing.
    if (this.listener != null)
      if (view == this.forwardButton)
        this.listener.setEditing(true);
      else if (view == this.backwardButton)
        this.listener.setEditing(false);
      else if (view == this.leftButton)
        this.listener.setVisible(false);
      else if (view == this.rightButton)
        this.listener.setVisible(true);
      else if (view == this.resetButton)
        this.listener.pageControl.getCursorHelper().resetSelection();
      else if (view == this.fitButton)
        this.listener.pageControl.getCursorHelper().removeCells(true);
      else if (view == this.fillButton)
        this.listener.pageControl.getCursorHelper().removeCells(false);
      else if (view == this.topButton)
        this.listener.pageControl.getCursorHelper().deleteRows();
      else if (view == this.centerButton)
        this.listener.pageControl.getCursorHelper().deleteColumns();
      else if (view == this.bottomButton)
        this.listener.pageControl.getCursorHelper().splitCells();
  }
}
