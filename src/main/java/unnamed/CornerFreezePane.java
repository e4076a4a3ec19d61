/*
 * Tracks a pane resizable along both axes and remembers the last pointer position between drag
 * calls. It drives the shared SplitBoundary: after each drag it copies its visible right and
 * bottom into the boundary and notifies every registered listener, which is how the edge panes
 * realign. Its full extent exceeds the visible one by splitX and splitY, and it saves state under
 * pane id 4.
 */
package unnamed;

import android.graphics.Rect;

import com.qo.android.quicksheet.freezepane.ui.SimpleFreezePaneView;

import java.util.List;

public final class CornerFreezePane extends FreezePane
{
  private int lastX;
  private int lastY;

  public CornerFreezePane(CellRange cellRange, Rect rect, int splitX, int splitY)
  {
    super(cellRange, rect, splitX, splitY);
    lastX = splitX;
    this.splitX = splitX;
    lastY = splitY;
    this.splitY = splitY;

    //fix the bounds
    fullRect.right += splitX;
    fullRect.bottom += splitY;
  }

  private void applySplitY(int y, int slopy)
  {
    // Only lowers splitY, and only on upward movement; for example, splitY 60 and y 40 with a full
    // bottom of 500 give a visible bottom of 460.
    if ((slopy >= 0) && (splitY >= y))
    {
      splitY = y;
      visibleRect.bottom = (fullRect.bottom - splitY);
    }
  }

  private void applySplitX(int x, int slopx)
  {
    if ((slopx >= 0) && (splitX >= x))
    {
      splitX = x;
      visibleRect.right = (fullRect.right - splitX);
    }
  }

  @Override
  public final int getFrozenWidth()
  {
    return visibleRect.right;
  }

  @Override
  public final Rect getHitRect()
  {
    // Returns the visibleRect object itself, so a caller that modifies it moves the pane.
    return visibleRect;
  }

  @Override
  public final AdjustmentWatcher saveState()
  {
    return new CornerPaneState(splitX, splitY, lastX, lastY);
  }

  @Override
  public final void onBoundaryChanged()
  {
  }

  @Override
  public final void dragTo(int x, int y)
  {
    int slopx = lastX - x;
    int slopy = lastY - y;
    int newRight = visibleRect.right + slopx;
    int newBottom = visibleRect.bottom + slopy;

    // The handle picks which axes resize through clamping and which shift the split directly.
    if (handle == 7)
    {
      clampRight(newRight);
      clampBottom(newBottom);
    }
    else if (handle == 3)
    {
      clampBottom(newBottom);
      applySplitX(x, slopx);
    }
    else if (handle == 5)
    {
      clampRight(newRight);
      applySplitY(y, slopy);
    }
    else
    {
      applySplitX(x, slopx);
      applySplitY(y, slopy);
    }

    lastX = x;
    lastY = y;

    // Listeners are notified after the visible rect and last position are updated, so they read
    // the new edges; this pane is also a listener, and its empty onBoundaryChanged makes that call
    // do nothing.
    if (boundary != null)
    {
      boundary.left = boundary.left;
      boundary.top = boundary.top;
      boundary.right = visibleRect.right;
      boundary.bottom = visibleRect.bottom;
      for (BoundaryListener listener : (List<BoundaryListener>)boundary.listeners)
        listener.onBoundaryChanged();
    }
  }

  @Override
  public final void attachViews(FreezePaneContext context)
  {
    context.freezePane.setSizeProvider(this);
    SimpleFreezePaneView paneView = new SimpleFreezePaneView(context.context, context.selectionHelper, context.holder);

    paneView.setPane(this);

    context.freezePane.addPane(paneView);
  }

  @Override
  public final void setBoundary(SplitBoundary boundary)
  {
    this.boundary = boundary;
    if (boundary != null)
      boundary.addListener(this);
  }

  @Override
  public final int getFrozenHeight()
  {
    return visibleRect.bottom;
  }

  @Override
  public final void updateRange(CellRange cellRange)
  {
    // Only the first row and column change; the range's last row and column stay as they were.
    range.setFirstColumn(cellRange.firstColumn);
    range.setFirstRow(cellRange.firstRow);
  }

  @Override
  public final void restoreState(AdjustmentWatcher listener)
  {
    if ((listener == null) || (!(listener instanceof CornerPaneState)))
    {
      return;
    }
    CornerPaneState state = (CornerPaneState)listener;
    splitX = state.splitX;
    splitY = state.splitY;
    lastX = state.lastX;
    lastY = state.lastY;
    visibleRect.right = (fullRect.right - splitX);
    visibleRect.bottom = (fullRect.bottom - splitY);
  }

  @Override
  public final int getTotalHeight()
  {
    return fullRect.bottom;
  }

  @Override
  public final int getTotalWidth()
  {
    return fullRect.right;
  }

  @Override
  public final int getEdgeType()
  {
    return 7;
  }

  @Override
  public final int getPaneId()
  {
    return 4;
  }
}
