/*
 * Grid view for the insert-table cells that passes every touch except a move to the standard
 * GridView handling, so taps still reach the cells.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.GridView;

import com.qo.android.quickword.ui.QWInsertTableLayout;

public final class TableGridView extends GridView
{
  private QWInsertTableLayout layout;

  public TableGridView(QWInsertTableLayout layout, Context context)
  {
    super(context);
    this.layout = layout;
  }

  // Move events are ignored so the grid does not scroll.
  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    boolean handled;
    // Returning false reports the move as unhandled to the caller.
    if (event.getAction() == 2)
      handled = false;
    else
      handled = super.onTouchEvent(event);
    return handled;
  }
}
