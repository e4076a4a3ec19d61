/*
 * Tracks a pane whose width changes as the pointer moves horizontally, and remembers the last
 * pointer x between drag calls. Its top edge and first column follow a SplitBoundary it listens
 * to, so a corner pane's drags move it. It reports zero frozen and total height and saves state
 * under pane id 2. It keeps visibleRect.right equal to fullRect.right minus splitX.
 */
package unnamed;

import android.graphics.Rect;

import com.qo.android.quicksheet.freezepane.ui.SimpleFreezePaneView;

public final class RightFreezePane extends FreezePane
{
  private int lastX;

  public RightFreezePane(CellRange cellRange, Rect rect, int splitX, int splitY)
  {
    super(cellRange, rect, splitX, splitY);
    lastX = splitX;
    this.splitX = splitX;

    fullRect.right += splitX;
  }

  @Override
  public final int getFrozenWidth()
  {
    return visibleRect.right;
  }

  @Override
  public final Rect getHitRect()
  {
    return new Rect(visibleRect.left, 0, visibleRect.right, fullRect.bottom);
  }

  @Override
  public final AdjustmentWatcher saveState()
  {
    return new RightPaneState(splitX, splitY, lastX);
  }

  @Override
  public final void onBoundaryChanged()
  {
    if (boundary != null)
    {
      int boundaryDistanceY = boundary.bottom;

      //update positions of visible and full rect rectangles
      visibleRect.top = boundaryDistanceY;
      fullRect.top = boundaryDistanceY;
    }
  }

  @Override
  public final void dragTo(int x, int y)
  {
    // Positive when the pointer moved left since the last call; for example, visible right 400,
    // lastX 120 and x 100 ask clampRight for 420.
    int deltaX = lastX - x;

    if ((handle == 7) || (handle == 5))
    {
      int newRight = visibleRect.right + deltaX;
      clampRight(newRight);
    }
    else if ((deltaX >= 0) && (splitX >= x))
    {
      // Without a resize handle, only leftward movement that does not pass the split can shrink
      // splitX, and the visible right follows from it.
      splitX = x;
      visibleRect.right = (fullRect.right - splitX);
    }
    splitY = y;
    lastX = x;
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
    {
      boundary.addListener(this);

      //set first column of the range based on boundary value
      range.setFirstColumn(boundary.top);

      //set visible rect boundary position based on boundary
      int boundaryDistTop = boundary.bottom;

      visibleRect.top = boundaryDistTop;
      fullRect.top = boundaryDistTop;
    }
  }

  @Override
  public final int getFrozenHeight()
  {
    return 0;
  }

  @Override
  public final void updateRange(CellRange cellRange)
  {
    //update row and column values from the given range
    range.setFirstRow(cellRange.firstRow);
    // Keeps the first column from starting before boundary.top; for example, a boundary of 3 and a
    // requested column of 1 give column 3.
    if ((boundary != null) && (cellRange.firstColumn < boundary.top))
      range.setFirstColumn(boundary.top);
    else {
      range.setFirstColumn(cellRange.firstColumn);
    }
    range.setLastColumn(cellRange.lastColumn);
  }

  @Override
  public final void restoreState(AdjustmentWatcher listener)
  {
    if ((listener == null) || (!(listener instanceof RightPaneState)))
    {
      return;
    }
    RightPaneState state = (RightPaneState)listener;
    splitX = state.splitX;
    splitY = state.splitY;
    lastX = state.lastX;
    visibleRect.right = (fullRect.right - splitX);

    // The top comes from fullRect.top, which follows the boundary, since the saved state holds no
    // edge.
    visibleRect.top = fullRect.top;
  }

  @Override
  public final boolean isPointInExtent(int x, int y)
  {
    // Bounds x only from the right and y only from the top, using the boundary's minHeight when a
    // boundary is set.
    return (x <= fullRect.right) && (y >= (boundary != null ? boundary.minHeight : fullRect.top));
  }

  @Override
  public final int getTotalHeight()
  {
    return 0;
  }

  @Override
  public final int getTotalWidth()
  {
    return fullRect.right;
  }

  @Override
  public final int getEdgeType()
  {
    return 5;
  }

  @Override
  public final int getPaneId()
  {
    return 2;
  }
}
