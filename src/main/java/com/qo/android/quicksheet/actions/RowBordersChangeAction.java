/*
 * Changes the borders of a range of rows through the selection's scrollHandler and can undo that
 * change. canZoomIn snapshots four border edges, each with a style and an ARGB colour, for every
 * styled cell in the rows into cellBorders, and three edges per row into rowBorders. It then
 * passes the requested borders to onBordersChanged, invalidates the overlays of the affected cells
 * and calls removeCachedRow for each row. canZoomOut replays every snapshot through the same
 * notification path, rows first and cells after, and then repeats the invalidation and cache
 * clearing. Both snapshot maps are null until canZoomIn runs, and each pass ends by posting a
 * runnable to the UI thread.
 */
package com.qo.android.quicksheet.actions;

import android.graphics.Color;

import com.qo.android.quicksheet.listeners.BordersChangeListener$AFFECTED_BORDERS;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.BorderEdge;
import unnamed.CellCoordinate;
import unnamed.CellRange;
import unnamed.CellRenderer;
import unnamed.CellStyle;
import unnamed.FormulaCell;
import unnamed.Row;
import unnamed.RowBordersChangeIfNeededRunnable;
import unnamed.RowBordersChangeRunnable;
import unnamed.SheetData;

public class RowBordersChangeAction extends BasicRowColumnFormatAction
{
    /**
     * Fallback colour used when there is no style. Color.argb(0, 0, 0, 0) is 0, the same value
     * used when a colour getter returns null.
     */
    private static final short[] DEFAULT_COLOR = new short[] { 0, 0, 0, 0 };

    /**
     * Maps CellCoordinate to a Set of four BorderEdge values (LEFT, RIGHT, TOP, BOTTOM). Only
     * cells with a non-null style get an entry.
     */
    private transient HashMap cellBorders;
    /**
     * Maps the Integer row index to a Set of three BorderEdge values (TOP, BOTTOM, VERTICAL).
     * Every row in the range gets an entry, including rows that have no Row object.
     */
    private transient HashMap rowBorders;

    /**
     * The edges to apply. This is the only field that equals and hashCode add to the base class.
     */
    private Set borders;

    public RowBordersChangeAction()
    {
        this.factory = ActionsFactory.getInstance();
    }

    public RowBordersChangeAction(ActionsFactory actionFactory, Set bordersForChange)
    {
        super(actionFactory, actionFactory.getSelection().selection, actionFactory.getSelection().getActiveSheetIndex());
        this.borders = bordersForChange;
    }

    /**
     * Does nothing when the selection or its scrollHandler is null; in that case neither applying
     * nor undoing reaches the listener.
     */
    private void notifyBordersChanged(Set bordersEdges, CellRange range, int sheetIndex)
    {
        if (this.factory.getSelection() != null && this.factory.getSelection().scrollHandler != null)
        {
            this.factory.getSelection().scrollHandler.onBordersChanged(bordersEdges, range, sheetIndex);
        }
    }

    /**
     * Builds rowBorders afresh from the range's rows in sheet lineIndex. A row with no Row object
     * or no style gets style 0 and colour 0 on every edge. Example: a getBorderRgb result of {255,
     * 0, 0, 0} gives a TOP colour of Color.argb(255, 0, 0, 0), which is 0xFF000000, because index
     * 0 is alpha.
     */
    private void collectRowBorders()
    {
        this.rowBorders = new HashMap();
        SheetData sheetData = this.factory.getSelection().getWorkbook().getSheet(this.lineIndex);

        for (int j = this.range.firstColumn; j <= this.range.lastColumn; j++)
        {
            Row row = sheetData.getRowOrNull(j);
            CellStyle rowStyle = null;
            if (row != null)
            {
                rowStyle = row.getStyle();
            }
            boolean rowHasStyle = rowStyle != null;

            int leftBorderColor = 0;
            // The TOP colour comes from getBorderRgb, BOTTOM from getTextRgb and VERTICAL from
            // getFillColors. The three styles come from getUnderline, getStrikeout and
            // getFontSize, in that order.
            short[] tmpLeftBorderColor = rowHasStyle ? rowStyle.getBorderRgb() : DEFAULT_COLOR;
            if (tmpLeftBorderColor != null)
            {
                leftBorderColor = Color.argb((int)tmpLeftBorderColor[0], (int)tmpLeftBorderColor[1], (int)tmpLeftBorderColor[2],
                    (int)tmpLeftBorderColor[3]);
            }

            int rightBorderColor = 0;
            short[] tmpRightBorderColor = rowHasStyle ? rowStyle.getTextRgb() : DEFAULT_COLOR;
            if (tmpRightBorderColor != null)
            {
                rightBorderColor = Color.argb((int)tmpRightBorderColor[0], (int)tmpRightBorderColor[1], (int)tmpRightBorderColor[2],
                    (int)tmpRightBorderColor[3]);
            }

            int horizontalColor = 0;
            short[] tmpHorizontalColor = rowHasStyle ? rowStyle.getFillColors() : DEFAULT_COLOR;
            if (tmpHorizontalColor != null)
            {
                horizontalColor = Color.argb((int)tmpHorizontalColor[0], (int)tmpHorizontalColor[1], (int)tmpHorizontalColor[2],
                    (int)tmpHorizontalColor[3]);
            }

            short leftBorderStyle = rowHasStyle ? rowStyle.getUnderline() : 0;
            short rightBorderStyle = rowHasStyle ? rowStyle.getStrikeout() : 0;
            short horizontalStyle = rowHasStyle ? rowStyle.getFontSize() : 0;

            HashSet rowBordersEdges = new HashSet();

            // Top
            rowBordersEdges.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.TOP, leftBorderStyle, leftBorderColor));
            // Bottom
            rowBordersEdges.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.BOTTOM, rightBorderStyle, rightBorderColor));
            // Vertical
            rowBordersEdges.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.VERTICAL, horizontalStyle, horizontalColor));

            // Uses an autoboxed Integer key, which canZoomOut unboxes to build a range for the
            // row.
            rowBorders.put(j, rowBordersEdges);
        }
    }

    /**
     * Invalidates the overlay of each cell in the range's existing rows. Cells without a renderer
     * are skipped, as are merged cells for which containsCorners is false when the range holds
     * more than one cell. Returns at once when the sheet is missing.
     */
    private void markCellsChanged()
    {
        SheetData sheetData = this.factory.getSelection().getWorkbook().getSheet(this.lineIndex);
        if (sheetData == null)
        {
            return;
        }
        for (int i = this.range.firstColumn; i <= this.range.lastColumn; i++)
        {
            Row row = sheetData.getRowOrNull(i);
            if (row == null)
            {
                continue;
            }
            Iterator iterator_ = row.cellIterator();
            while (iterator_.hasNext())
            {
                FormulaCell cell = (FormulaCell)iterator_.next();
                // The row part comes from cell.getIntValue(), matching how canZoomIn builds the
                // cellBorders keys.
                CellCoordinate coordinate = new CellCoordinate(cell.getIntValue(), cell.getColumnIndex(), this.lineIndex);
                CellRenderer cellRenderer = this.factory.getSelection().getCellViewForSheet(coordinate, false, this.lineIndex);
                if (cellRenderer == null)
                {
                    continue;
                }
                if (this.factory.getSheetModel().isMerged(coordinate) && !this.range.isSingleCell()
                    && !this.factory.getSheetControllerInstance().containsCorners(coordinate, this.range))
                {
                    continue;
                }

                this.factory.getSheetModel().invalidateOverlay(coordinate);
            }
        }
    }

    /**
     * Calls removeCachedRow for every row index in the range, whether or not the row exists. Both
     * passes call it after markCellsChanged.
     */
    private void refreshRows()
    {
        for (int i = this.range.firstColumn; i <= this.range.lastColumn; i++)
        {
            this.factory.getSelection().removeCachedRow(i);
        }
    }

    @Override
    public final boolean canZoomIn()
    {
        applyToLineRange();
        // The map is recreated on each call, which discards any earlier snapshot.
        this.cellBorders = new HashMap();

        SheetData sheetData = this.factory.getSelection().getWorkbook().getSheet(this.lineIndex);

        if (sheetData != null)
        {
            // firstColumn and lastColumn bound row indices here. getRowOrNull skips missing rows
            // instead of creating them.
            for (int j = this.range.firstColumn; j <= this.range.lastColumn; j++)
            {
                Row lineData = sheetData.getRowOrNull(j);
                if (lineData == null)
                {
                    continue;
                }
                Iterator iterator = lineData.cellIterator();
                while (iterator.hasNext())
                {
                    FormulaCell cell = ((FormulaCell)iterator.next());
                    if (cell == null)
                    {
                        continue;
                    }

                    CellCoordinate coordinate = new CellCoordinate(cell.getIntValue(), cell.getColumnIndex(), this.lineIndex);

                    // Unstyled cells get no snapshot. On undo they receive no cell-level
                    // notification, only the one sent for their whole row.
                    if (cell.getStyle() == null)
                    {
                        continue;
                    }

                    CellStyle cs = cell.getStyle();
                    boolean hasStyle = cs != null;

                    // Edge sources: LEFT takes its colour from getFillColors and its style from
                    // getFontSize, RIGHT from getFontColors and getFontWeight, TOP from
                    // getBorderRgb and getUnderline, and BOTTOM from getTextRgb and getStrikeout.
                    // A null colour array leaves that colour at 0.
                    short[] tmpLeftBorderColor = hasStyle ? cs.getFillColors() : DEFAULT_COLOR;
                    int leftBorderColor = 0;
                    if (tmpLeftBorderColor != null)
                    {
                        leftBorderColor = Color.argb((int)tmpLeftBorderColor[0], (int)tmpLeftBorderColor[1], (int)tmpLeftBorderColor[2],
                            (int)tmpLeftBorderColor[3]);
                    }

                    short[] tmpRightBorderColor = hasStyle ? cs.getFontColors() : DEFAULT_COLOR;
                    int rightBorderColor = 0;
                    if (tmpRightBorderColor != null)
                    {
                        rightBorderColor = Color.argb((int)tmpRightBorderColor[0], (int)tmpRightBorderColor[1],
                            (int)tmpRightBorderColor[2], (int)tmpRightBorderColor[3]);
                    }

                    short[] tmpTopBorderColor = hasStyle ? cs.getBorderRgb() : DEFAULT_COLOR;
                    int topBorderColor = 0;
                    if (tmpTopBorderColor != null)
                    {
                        topBorderColor = Color.argb((int)tmpTopBorderColor[0], (int)tmpTopBorderColor[1], (int)tmpTopBorderColor[2],
                            (int)tmpTopBorderColor[3]);
                    }

                    short[] tmpBottomBorderColor = hasStyle ? cs.getTextRgb() : DEFAULT_COLOR;
                    int bottomBorderColor = 0;
                    if (tmpBottomBorderColor != null)
                    {
                        bottomBorderColor = Color.argb((int)tmpBottomBorderColor[0], (int)tmpBottomBorderColor[1],
                            (int)tmpBottomBorderColor[2], (int)tmpBottomBorderColor[3]);
                    }

                    short leftBorderStyle = hasStyle ? cs.getFontSize() : 0;
                    short rightBorderStyle = hasStyle ? cs.getFontWeight() : 0;
                    short topBorderStyle = hasStyle ? cs.getUnderline() : 0;
                    short bottomBorderStyle = hasStyle ? cs.getStrikeout() : 0;

                    HashSet cellBordersEdges = new HashSet();

                    // Left
                    cellBordersEdges.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.LEFT, leftBorderStyle, leftBorderColor));
                    // Right
                    cellBordersEdges.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.RIGHT, rightBorderStyle, rightBorderColor));
                    // Top
                    cellBordersEdges.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.TOP, topBorderStyle, topBorderColor));
                    // Bottom
                    cellBordersEdges.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.BOTTOM, bottomBorderStyle, bottomBorderColor));

                    this.cellBorders.put(coordinate, cellBordersEdges);
                }
            }
        }
        // Both snapshots are taken before the requested borders go to notifyBordersChanged.
        // canZoomOut later replays them through that same call.
        collectRowBorders();
        // A single notification covers the whole range with the requested edges.
        notifyBordersChanged(borders, range, lineIndex);

        // Overlay invalidation and cache clearing come after the notification has been sent.
        markCellsChanged();
        refreshRows();

        this.factory.getSheetControllerInstance().postToUiThread(new RowBordersChangeIfNeededRunnable(this));

        return true;
    }

    @Override
    public final boolean canZoomOut()
    {
        // Depends on canZoomIn having run, since rowBorders is otherwise null. HashMap iteration
        // order is unspecified, so rows are replayed in no fixed order.
        Iterator iterator = this.rowBorders.entrySet().iterator();
        Set rowBordersEdges;
        int index;
        while (iterator.hasNext())
        {
            Map.Entry rowBorderEdge = (Map.Entry)iterator.next();
            rowBordersEdges = (Set)rowBorderEdge.getValue();
            index = ((Integer)rowBorderEdge.getKey()).intValue();
            int sheetIndex = this.lineIndex;
            // Each row's snapshot is sent with a range built from the row index, 0 and
            // CellRange.maxRow on the action's sheet.
            notifyBordersChanged(rowBordersEdges, new CellRange(index, 0, index, CellRange.maxRow, sheetIndex), lineIndex);
        }

        // Cell snapshots are sent after all row snapshots. For a styled cell, its own saved edges
        // are therefore the last ones sent that cover it.
        iterator = this.cellBorders.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry cellBordersEntry = (Map.Entry)iterator.next();
            Set cellBordersEdges = (Set)cellBordersEntry.getValue();
            // toRange turns the saved coordinate into the range used for this single notification.
            notifyBordersChanged(cellBordersEdges, ((CellCoordinate)cellBordersEntry.getKey()).toRange(), lineIndex);
        }

        markCellsChanged();
        refreshRows();

        this.factory.getSheetControllerInstance().postToUiThread(new RowBordersChangeRunnable(this));

        return true;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!super.equals(obj))
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }

        RowBordersChangeAction other = (RowBordersChangeAction)obj;
        // A null-safe comparison of the border sets, in which two null sets are equal.
        if (borders == null)
        {
            if (other.borders != null)
            {
                return false;
            }
        }
        else if (!borders.equals(other.borders))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        // A null set contributes 0. For example, a super.hashCode() of 5 with null borders gives
        // 31*5 = 155.
        result = prime * result + ((borders == null) ? 0 : borders.hashCode());
        return result;
    }
}
