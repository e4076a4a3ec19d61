package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

import com.qo.android.quicksheet.freezepane.ui.FreezePaneLayout;

/**
 * Reacts to grid, touch, layout and freeze events by rebuilding the frozen panes and keeping the
 * overlay layout in step with the sheet view.
 */
public final class FreezePaneController implements SelectionListener3, RowListener, ColumnListener, TouchListener, LayoutListener, PositionListener, Refresher, GestureListener, FreezeListener
{
    public final FreezePaneLayout layout;
    public final Document2 sheet;
    public final SheetController sheetContext;

    /**
     * Null when nothing is frozen; every getter below then falls back to zero or to the active
     * cell.
     */
    public FreezeGeometry paneState;
    private FreezePaneContext paneRenderer;

    private FreezePaneBuilder cellGeometry;

    public FreezePaneController(
            FreezePaneLayout freezePaneLayout,
            Document2 paramSheet,
            SheetController sheetHost)
    {
        layout = freezePaneLayout;
        sheet = paramSheet;
        sheetContext = sheetHost;

        cellGeometry = new FreezePaneBuilder(sheetHost, sheet);
        paneRenderer = new FreezePaneContext(sheetHost.getQuicksheet(), freezePaneLayout, sheetHost);

        // Registering both listeners in the constructor means callbacks can arrive before
        // refreshFreezePane has built paneState, so handlers must tolerate null.
        layout.setConfigListener(this);
        sheetContext.getSheetGrid().addSizeListener(this);
    }

    public final int getFrozenRows()
    {
        return paneState != null ? paneState.getFrozenWidth() : 0;
    }

    public final int getColumnPosition(int column)
    {
        // -1 means the pane has no mapping for this column, so the active cell's column is used
        // instead.
        int v = paneState != null ? paneState.findColumnValue(column) : -1;
        return (v != -1) ? v
                : sheetContext.getSheetModel().getActiveCellRef().column;
    }

    public final int getCellAtPoint(Point point)
    {
        if (paneState != null)
        {
            // A hidden layout is never hit-tested, even if the point lies inside the frozen area.
            if (layout.isShown() && paneState.isPointInPane(point.x, point.y))
            {
                return paneState.getColumnAt(point);
            }
        }
        return sheetContext.getSheetModel().getActiveCellRef().column;
    }

    public final int getCellAtCoords(Dimensions paramDimensions)
    {
        if (paneState != null)
        {
            if (layout.isShown() && paneState.isPointInExtent(paramDimensions.width, paramDimensions.height))
            {
                return paneState.getColumnAt(paramDimensions);
            }
        }
        return sheetContext.getSheetModel().getActiveCellRef().column;
    }

    public final boolean isCellFrozen(int column, int row)
    {
        return paneState != null ? paneState.isPointInExtent(column, row) : false;
    }

    public final int getFrozenHeight()
    {
        return paneState != null ? paneState.getFrozenHeight() : 0;
    }

    @Override
    public final void clearUnderline()
    {
    }

    @Override
    public final void onPositionChanged(int position)
    {
        // Refreshes are only posted while the overlay is visible; a hidden overlay ignores
        // scrolling.
        if (layout.isShown())
        {
            postRefresh();
        }
    }

    @Override
    public final void onScrolled(int width, int height)
    {
        if (layout.isShown())
        {
            // The panes sit past the row and column headers; updateChildren lays them out
            // against the current scroll position.
            layout.setOffsets(sheetContext.getColumnHeaderHeight(), sheetContext.getRowHeaderWidth());
            layout.lock();
            layout.updateChildren(width, height, new FreezeCallback(this));
            layout.invalidate();
        }
    }

    @Override
    public final void onRowInserted(int width, int height, int count)
    {
        if (layout.isShown())
        {
            // Posted rather than run inline, so the rebuild happens after the current layout pass
            // finishes.
            layout.post(new RangeChangedTask(this));
        }
    }

    public final int getRowPosition(int row)
    {
        // Same -1 fallback as getColumnPosition, but to the active cell's row.
        int v = paneState != null ? paneState.findRowValue(row) : -1;
        return (v != -1) ? v
                : sheetContext.getSheetModel().getActiveCellRef().row;
    }

    public final int getRowAtPoint(Point point)
    {
        if (paneState != null)
        {
            if (layout.isShown() && paneState.isPointInPane(point.x, point.y))
            {
                return paneState.getRowAt(point);
            }
        }
        return sheetContext.getSheetModel().getActiveCellRef().row;
    }

    public final int getRowAtCoords(Dimensions paramDimensions)
    {
        if (paneState != null)
        {
            if (layout.isShown() && paneState.isPointInExtent(paramDimensions.width, paramDimensions.height))
            {
                return paneState.getRowAt(paramDimensions);
            }
        }
        return sheetContext.getSheetModel().getActiveCellRef().row;
    }

    @Override
    public final void onScrollStart()
    {
    }

    public final void scrollToPosition(int position)
    {
        layout.setTopMargin(position);
    }

    @Override
    public final void onResizeMove(int startX, int startY)
    {
    }

    @Override
    public final void onRowRemoved(int width, int height, int count)
    {
        if (layout.isShown())
        {
            layout.post(new RowRemovedTask(this));
        }
    }

    public final int getFrozenWidth()
    {
        return paneState != null ? paneState.getFrozenWidth() : 0;
    }

    @Override
    public final void onDragMove(int dropX, int dropY)
    {
    }

    @Override
    public final void onColumnInserted(int width, int height, int count)
    {
        if (layout.isShown())
        {
            layout.post(new ColumnInsertedTask(this));
        }
    }

    public final int getFrozenColumnCount()
    {
        return paneState != null ? paneState.getFrozenHeight() : 0;
    }

    @Override
    public final void commitResize(int positionX, int positionY)
    {
    }

    @Override
    public final void onColumnRemoved(int width, int height, int count)
    {
        if (layout.isShown())
        {
            layout.post(new ColumnRemovedTask(this));
        }
    }

    @Override
    public final void onModelUpdated()
    {
        if (layout.isShown())
        {
            layout.unlock();
            layout.invalidate();
        }
    }

    @Override
    public final void onShapeDrag(int startX, int startY)
    {
    }

    /**
     * Rebuilds paneState from the active sheet's freeze position; does nothing without a workbook,
     * without a freeze key, or when the key is row 0 and column 0.
     */
    public final void refreshFreezePane()
    {
        if (!(sheet == null || sheet.getWorkbook() == null))
        {
            CellCoordinate freezeKey = sheet.getTopLeftRef(sheet.getActiveSheetIndex());
            if (freezeKey != null)
            {
                if (!(freezeKey.row == 0 && freezeKey.column == 0))
                {
                    FreezeGeometry pane;
                    FreezePaneBuilder geometry = cellGeometry;
                    int sheetIdx = freezeKey.sheetIndex;
                    int rowOffset = freezeKey.row;
                    int colOffset = freezeKey.column;
                    // A zero row or column means only one direction is frozen, so a single pane is
                    // enough.
                    if (rowOffset == 0 || colOffset == 0)
                    {
                        if (rowOffset == 0)
                        {
                            pane = geometry.createColumnPane(freezeKey.sheetIndex, freezeKey.column);
                        }
                        else if (colOffset == 0)
                        {
                            pane = geometry.createRowPane(freezeKey.sheetIndex, freezeKey.row);
                        }
                        else
                        {
                            // Unreachable, since one offset is zero in this branch; it only keeps
                            // pane definitely assigned.
                            pane = null;
                        }
                    }
                    else
                    {
                        // Both rows and columns are frozen: build the corner, column and row panes
                        int pixelWidth = geometry.metrics.getColumnExtent(colOffset);
                        int pixelHeight = geometry.metrics.getRowExtent(rowOffset);
                        int renderX = geometry.alignX(pixelWidth);
                        int renderY = geometry.alignY(pixelHeight);
                        int startColumn = geometry.metrics.getIndexAtY(renderY);
                        int startRow = geometry.metrics.getIndexAtX(renderX);
                        Rect frozenBounds = new Rect(0, 0, pixelWidth - renderX, pixelHeight - renderY);
                        // The range ends one before the freeze key, so a key at row 3 and column 2
                        // freezes rows 0 to 2 and columns 0 to 1.
                        CellRange cellRange = new CellRange(startColumn, startRow, rowOffset - 1, colOffset - 1, sheetIdx);
                        FreezePane cornerPaneTemp = new CornerFreezePane(cellRange, frozenBounds, renderX, renderY);
                        cornerPaneTemp.fillCells(geometry.owner);
                        FreezePane columnPaneTemp = geometry.createColumnPane(sheetIdx, colOffset);
                        FreezePane rowPaneTemp = geometry.createRowPane(sheetIdx, rowOffset);
                        // The boundary starts one past the corner pane's last row and column, and
                        // all three panes share this one object.
                        SplitBoundary boundary = new SplitBoundary(cornerPaneTemp.getRowEnd() + 1, cornerPaneTemp.getColumnEnd() + 1,
                                cornerPaneTemp.getFrozenHeight(), cornerPaneTemp.getFrozenWidth(),
                                cornerPaneTemp.getFrozenHeight(), cornerPaneTemp.getFrozenWidth());
                        cornerPaneTemp.setBoundary(boundary);
                        columnPaneTemp.setBoundary(boundary);
                        rowPaneTemp.setBoundary(boundary);

                        // The panes are added in the order row, column, corner.
                        SimpleFreezePaneGroup newPaneGroup = new SimpleFreezePaneGroup();
                        newPaneGroup.addPane(rowPaneTemp);
                        newPaneGroup.addPane(columnPaneTemp);
                        newPaneGroup.addPane(cornerPaneTemp);
                        pane = newPaneGroup;
                    }
                    // paneState is replaced before the views are reattached, because attachViews
                    // reads the new geometry.
                    paneState = pane;

                    if (paneRenderer != null)
                    {
                        FreezePaneContext renderer = paneRenderer;
                        FreezeGeometry paneData = paneState;
                        // Old pane views are removed first so repeated refreshes do not stack
                        // views.
                        renderer.freezePane.removeAllViews();
                        renderer.freezePane.setOffsets(renderer.model.getColumnHeaderHeight(), renderer.model.getRowHeaderWidth());
                        paneData.attachViews(renderer);
                    }
                    if (layout != null)
                    {
                        layout.show();
                        layout.invalidate();
                    }
                }
            }
        }
    }

    @Override
    public final void onShapeDragEnd(int x, int y)
    {
    }

    @Override
    public final void refresh()
    {
        // The callback is taken now, so a later change to paneState does not affect this posted
        // refresh.
        AdjustmentWatcher afterVisible = paneState != null ? paneState.saveState() : null;
        layout.post(new RefreshPaneTask(this, afterVisible));
    }

    @Override
    public final void setUnderlineStyle(int sheetIndex)
    {
        // Only an unfreeze on the active sheet changes the visible layout.
        if (sheet.getActiveSheetIndex() == sheetIndex)
        {
            layout.post(new UnfreezeFinishedTask(this));
        }
        AppLog.verbose("TESTPOINT: unfreeze is finished");
    }

    public final void clearFreeze()
    {
        // Hides the layout before paneState is cleared; getters then return zero or the active
        // cell.
        layout.hideAndClear();
        paneState = null;
    }

    public final void postRefresh()
    {
        AdjustmentWatcher afterVisible = paneState != null ? paneState.saveState() : null;
        layout.post(new PostRefreshTask(this, afterVisible));
    }

    @Override
    public final void onModelReset()
    {
    }

    @Override
    public final void onFlingEnd()
    {
    }

    @Override
    public final void onZoomStart()
    {
    }

    @Override
    public final void onZoomEnd()
    {
    }

    @Override
    public final void commitMove()
    {
        layout.post(new FreezeFinishedTask(this));
        AppLog.verbose("TESTPOINT: freeze is finished");
    }

    @Override
    public final void onScrollEnd()
    {
    }

    @Override
    public final void onLayoutChanged()
    {
    }

    @Override
    public final void onRecalculate()
    {
        refreshFreezePane();
    }
}
