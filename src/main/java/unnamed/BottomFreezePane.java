/*
 * Tracks a pane whose height changes as the pointer moves vertically, and remembers the last
 * pointer y between drag calls. Its left edge and first row follow a SplitBoundary it listens to,
 * so a corner pane's drags shift it. It reports zero frozen and total width and saves state under
 * pane id 1. It keeps visibleRect.bottom equal to fullRect.bottom minus splitY.
 */
package unnamed;

import android.graphics.Rect;

import com.qo.android.quicksheet.freezepane.ui.SimpleFreezePaneView;

public final class BottomFreezePane extends FreezePane
{
  private int lastY;

  public BottomFreezePane(CellRange cellRange, Rect rect, int splitX, int splitY)
  {
    super(cellRange, rect, splitX, splitY);
    lastY = splitY;
    this.splitY = splitY;

    // Extends the full extent below the visible one by splitY; for example, a visible bottom of
    // 400 with splitY 50 gives a full bottom of 450, so 400 = 450 - 50 holds from the start.
    fullRect.bottom += splitY;
  }

  @Override
  public final int getFrozenWidth()
  {
    return 0;
  }

  @Override
  public final Rect getHitRect()
  {
    return new Rect(0, visibleRect.top, fullRect.right, visibleRect.bottom);
  }

  @Override
  public final AdjustmentWatcher saveState()
  {
    return new BottomPaneState(splitX, splitY, lastY);
  }

  @Override
  public final void onBoundaryChanged()
  {
    if (boundary != null)
    {
      int boundaryDistanceX = boundary.right;

      //update visible and full rectangles by adjusting positions based on the boundary change
      visibleRect.left = boundaryDistanceX;
      fullRect.left = boundaryDistanceX;
    }
  }

  @Override
  public final void dragTo(int x, int y)
  {
    // Positive when the pointer moved up since the last call; lastY must be refreshed at the end,
    // or the next delta is measured from a stale point.
    int deltaY = lastY - y;

    //change splitY if this is a change along the y direction
    if ((handle == 7) || (handle == 3))
    {
      // For example, visible bottom 400, lastY 120 and y 100 give a delta of 20 and a new bottom
      // of 420, which clampBottom accepts if the full bottom is 450, setting splitY to 30.
      int newBottom = visibleRect.bottom + deltaY;

      clampBottom(newBottom);
    }
    else if ((deltaY >= 0) && (splitY >= y))
    {
      // Only upward movement that does not pass the current split can shrink splitY; for example,
      // splitY 50 and y 40 with a full bottom of 450 give a visible bottom of 410.
      splitY = y;
      visibleRect.bottom = (fullRect.bottom - splitY);
    }
    splitX = x;
    lastY = y;
  }

  @Override
  public final void attachViews(FreezePaneContext context)
  {
    //set this class as bottom freeze pane size provider
    context.freezePane.setSizeProvider(this);

    //create a SimpleFreezePaneView element and add it to the layout
    SimpleFreezePaneView paneView = new SimpleFreezePaneView(context.context, context.selectionHelper, context.holder);

    paneView.setPane(this);

    context.freezePane.addPane(paneView);
  }

  @Override
  public final void setBoundary(SplitBoundary boundary)
  {
    this.boundary = boundary;
    if (boundary != null)
    {
      boundary.addListener(this);

      //set first row of the range based on boundary value
      range.setFirstRow(boundary.left);

      //set visible rect boundary position based on boundary
      int boundaryDistanceX = boundary.right;

      visibleRect.left = boundaryDistanceX;
      fullRect.left = boundaryDistanceX;
    }
  }

  @Override
  public final void updateRange(CellRange cellRange)
  {
    range.setFirstColumn(cellRange.firstColumn);

    //check the range for boundary constraints
    if ((boundary != null) && (cellRange.firstRow < boundary.left))
    {
      // Keeps the first row from starting before boundary.left; for example, a boundary of 5 and a
      // requested row of 2 give row 5, and the range's last column is left unchanged.
      range.setFirstRow(boundary.left);
    }
    else {
      range.setFirstRow(cellRange.firstRow);
    }
    range.setLastRow(cellRange.lastRow);
  }

  @Override
  public final void restoreState(AdjustmentWatcher listener)
  {
    if ((listener == null) || (!(listener instanceof BottomPaneState)))
    {
      return;
    }
    BottomPaneState state = (BottomPaneState)listener;
    splitX = state.splitX;
    splitY = state.splitY;
    lastY = state.lastY;
    visibleRect.bottom = (fullRect.bottom - splitY);
    visibleRect.left = (fullRect.left - splitX);
  }

  @Override
  public final int getFrozenHeight()
  {
    return visibleRect.bottom;
  }

  @Override
  public final boolean isPointInExtent(int x, int y)
  {
    // Accepts any y up to the full bottom and any x from the boundary's minWidth, or from
    // fullRect.left plus splitX when there is no boundary; x has no right limit and y has no lower
    // limit.
    return (y <= fullRect.bottom) && (x >= (boundary != null ? boundary.minWidth : fullRect.left + splitX));
  }

  @Override
  public final int getTotalHeight()
  {
    return fullRect.bottom;
  }

  @Override
  public final int getTotalWidth()
  {
    return 0;
  }

  @Override
  public final int getEdgeType()
  {
    return 3;
  }

  @Override
  public final int getPaneId()
  {
    return 1;
  }
}
