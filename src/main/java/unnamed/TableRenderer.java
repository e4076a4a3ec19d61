/*
 * Draws a spreadsheet view onto an Android Canvas from the cell sets, geometry and styles of an
 * EditorContext given through setModel. drawTable runs the passes in a fixed order: gray grid
 * outlines first, then each cell's picture or placeholder fill, then styled edges, and for pending
 * dirty cells full borders around their spans. Cell rectangles are mostly filled by
 * model.fillCellRect into reused scratch fields. Every border side is drawn by drawBorderLine with
 * a static Paint that all instances share. Picture-load callbacks are counted down in pendingCount
 * and batched into RedrawTask posts on the sheet grid.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class TableRenderer implements PictureListener {
    /**
     * Dash intervals are on/off lengths in pixels, so {6, 2, 2, 2} draws 6 on, 2 off, 2 on, 2 off
     * and then repeats; drawBorderLine picks each effect by a border style number.
     */
    private static final DashPathEffect fineDashEffect = new DashPathEffect(new float[]{1f, 1f}, 0f);
    private static final DashPathEffect shortDashEffect = new DashPathEffect(new float[]{2f, 2f}, 0f);
    private static final DashPathEffect dashDotEffect = new DashPathEffect(new float[]{2f, 1f}, 0f);
    private static final DashPathEffect longDashEffect = new DashPathEffect(new float[]{6f, 2f}, 0f);
    private static final DashPathEffect doubleDashDotEffect = new DashPathEffect(new float[]{6f, 2f, 2f, 2f}, 0f);
    private static final DashPathEffect doubleDashDotAltEffect = new DashPathEffect(new float[]{6f, 2f, 2f, 2f}, 0f);
    private static final DashPathEffect tripleDashDotEffect = new DashPathEffect(new float[]{6f, 2f, 2f, 2f, 2f, 2f}, 0f);
    private static final DashPathEffect tripleDashDotAltEffect = new DashPathEffect(new float[]{6f, 2f, 2f, 2f, 2f, 2f}, 0f);
    private static final DashPathEffect dashDotAltEffect = new DashPathEffect(new float[]{6f, 2f, 2f, 2f}, 0f);
    /**
     * These paints are static but are reassigned by every constructor call, so the newest
     * TableRenderer's paints serve all instances; drawBorderLine resets linePaint to a solid
     * hairline after each style.
     */
    private static Paint linePaint;
    private static Paint backgroundPaint;
    private static Paint gridPaint;
    private static Paint borderPaint;
    /**
     * Scratch rect that each computeCellRect call on it overwrites; it is package-private so
     * RedrawTask can fill it and hand it to the listener, and it stays valid only until the next
     * draw step.
     */
    final Rect cellRect = new Rect();
    /**
     * Target bounds for the current cell's picture in drawCellContents.
     */
    private final Rect pictureRect = new Rect();
    /**
     * Clip area in drawCellContents, widened over empty columns to the right when a picture
     * overflows.
     */
    private final Rect clipRect = new Rect();
    /**
     * Reused coordinate for neighbour lookups; drawCellBorders, drawEdges and isPictureClipped
     * overwrite all three of its fields, so no caller can rely on it across those calls.
     */
    private final CellCoordinate cell = new CellCoordinate(0, 0, 0);
    /**
     * Scratch values that drawEdges refills from each cell's style before the side helpers read
     * them.
     */
    private final BorderColors borderColors = new BorderColors((byte) 0);
    private final BorderStyles borderStyles = new BorderStyles((byte) 0);
    /**
     * Must be set through setModel before drawing, because every draw pass dereferences it without
     * a null check.
     */
    EditorContext model;
    /**
     * While null, onPictureLoaded neither counts nor posts.
     */
    RectListener listener = null;
    AtomicInteger pendingCount = new AtomicInteger(20);

    /**
     * Stroke width 0 makes Android hairlines that are one pixel wide at any scale;
     * backgroundPaint's white is used to blank a line before a dashed style is drawn over it.
     */
    public TableRenderer() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(0f);

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(0f);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0f);
    }

    /**
     * Returns null when the overlay is missing, has no picture, or holds the placeholder, and
     * isPictureClipped then reports no overflow.
     */
    private Picture pictureAt(CellCoordinate coordinate) {
        CellPicture cellPicture = model.getOrCreateOverlay(coordinate);
        return !isEmpty(cellPicture) && !isPlaceholder(cellPicture) ?
                cellPicture.getPicture() : null;
    }

    /**
     * Outlines a cell's whole span, taking the row count from getCellOffsetX and the column count
     * from getColumnSpan. Left and right segments come from the first and last column of each row,
     * top and bottom segments from the first and last row of each column, each drawn with that
     * single cell's own border data. A 2x3 span therefore draws 2 left, 2 right, 3 top and 3
     * bottom segments, and a span of 0 draws nothing.
     */
    private void drawCellBorders(Canvas canvas, CellCoordinate coordinate, int scrollX, int scrollY) {
        int row = coordinate.row;
        int column = coordinate.column;
        int rowSpan = model.getCellOffsetX(row, column);
        int columnSpan = model.getColumnSpan(row, column);
        for (int i = 0; i < rowSpan; i++) {
            CellRenderer cellRenderer = model.getCellData(row + i, column);
            cell.row = row + i;
            cell.column = column;
            cell.sheetIndex = coordinate.sheetIndex;
            drawLeftBorder(canvas, cell, cellRenderer.getBorderColors(), cellRenderer.borderStyles, scrollX, scrollY);
            cell.row = row + i;
            cell.column = column + columnSpan - 1;
            cell.sheetIndex = coordinate.sheetIndex;
            cellRenderer = model.getCellData(row + i, column + columnSpan - 1);
            drawRightBorder(canvas, cell, cellRenderer.getBorderColors(), cellRenderer.borderStyles, scrollX, scrollY);
        }
        for (int i = 0; i < columnSpan; i++) {
            cell.column = column + i;
            cell.row = row;
            cell.sheetIndex = coordinate.sheetIndex;
            CellRenderer cellRenderer = model.getCellData(row, column + i);
            drawTopBorder(canvas, cell, cellRenderer.getBorderColors(), cellRenderer.borderStyles, scrollX, scrollY);
            cellRenderer = model.getCellData(row + rowSpan - 1, column + i);
            cell.column = column + i;
            cell.row = row + rowSpan - 1;
            cell.sheetIndex = coordinate.sheetIndex;
            drawBottomBorder(canvas, cell, cellRenderer.getBorderColors(), cellRenderer.borderStyles, scrollX, scrollY);
        }
    }

    /**
     * A colour without a style is ignored on the column that getColumnIndexAt returns for scrollX,
     * while any non-zero style draws; the line sits at x = left - 1, the same pixel column as the
     * grid outline.
     */
    private void drawLeftBorder(Canvas canvas, CellCoordinate coordinate,
                                BorderColors borderColors, BorderStyles borderStyles, int scrollX, int scrollY) {
        int row = coordinate.row;
        int column = coordinate.column;
        int leftHeaderIndex = model.getColumnIndexAt(scrollX);
        int borderColor = borderColors.getLeftColor();
        short borderStyle = borderStyles.leftStyle;

        if ((borderColor != 0 && column != leftHeaderIndex) || borderStyle != 0) {
            computeCellRect(cellRect, coordinate, false, scrollX, scrollY);
            linePaint.setColor(borderColor);
            drawBorderLine(canvas, borderStyle, cellRect.left - 1, cellRect.top,
                    cellRect.left - 1, cellRect.bottom, 0);
        }
    }

    // side: 0 left, 1 right, 2 top, 3 bottom; decides which way a double line is offset
    private static void drawBorderLine(Canvas canvas, short borderStyle,
                                       int startX, int startY, int endX, int endY, int side) {
        // Each case leaves linePaint at width 0 with no path effect, so the next call starts from
        // a solid hairline; styles outside 1 to 13, including 0, match no case and draw nothing.
        // Dashed styles first draw the full line in white with backgroundPaint, so their gaps show
        // white instead of the grid line underneath.
        switch (borderStyle) {
            case 1:
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                break;
            case 2:
                linePaint.setStrokeWidth(2f);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setStrokeWidth(0f);
                break;
            case 3:
                linePaint.setPathEffect(dashDotEffect);
                canvas.drawLine(startX, startY, endX, endY, backgroundPaint);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setPathEffect(null);
                break;
            case 4:
                linePaint.setPathEffect(shortDashEffect);
                canvas.drawLine(startX, startY, endX, endY, backgroundPaint);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setPathEffect(null);
                break;
            case 5:
                linePaint.setStrokeWidth(3f);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setStrokeWidth(0f);
                break;
            // Double line: the centre pixel row or column is blanked white, then one line is drawn
            // 1 px before it and one 1 px after, so a left edge at x = 49 gets lines at 48 and 50
            // with 49 left white.
            case 6:
                canvas.drawLine(startX, startY, endX, endY, backgroundPaint);
                if (side == 0 || side == 1) {
                    startX -= 1;
                    endX -= 1;
                }
                if (side == 2 || side == 3) {
                    startY -= 1;
                    endY -= 1;
                }
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                if (side == 0 || side == 1) {
                    startX += 2;
                    endX += 2;
                }
                if (side == 2 || side == 3) {
                    startY += 2;
                    endY += 2;
                }
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                break;
            case 7:
                linePaint.setPathEffect(fineDashEffect);
                canvas.drawLine(startX, startY, endX, endY, backgroundPaint);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setPathEffect(null);
                break;
            case 8:
                linePaint.setStrokeWidth(2f);
                linePaint.setPathEffect(longDashEffect);
                canvas.drawLine(startX, startY, endX, endY, backgroundPaint);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setPathEffect(null);
                linePaint.setStrokeWidth(0f);
                break;
            case 9:
                linePaint.setPathEffect(doubleDashDotEffect);
                canvas.drawLine(startX, startY, endX, endY, backgroundPaint);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setPathEffect(null);
                break;
            case 10:
                linePaint.setStrokeWidth(2f);
                linePaint.setPathEffect(doubleDashDotAltEffect);
                canvas.drawLine(startX, startY, endX, endY, backgroundPaint);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setPathEffect(null);
                linePaint.setStrokeWidth(0f);
                break;
            case 11:
                linePaint.setPathEffect(tripleDashDotEffect);
                canvas.drawLine(startX, startY, endX, endY, backgroundPaint);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setPathEffect(null);
                break;
            case 12:
                linePaint.setStrokeWidth(2f);
                linePaint.setPathEffect(tripleDashDotAltEffect);
                canvas.drawLine(startX, startY, endX, endY, backgroundPaint);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setPathEffect(null);
                linePaint.setStrokeWidth(0f);
                break;
            // The white underlay is 2 px wide, but the width is reset before the two dashed
            // hairlines are drawn, and the second is shifted one pixel up and left.
            case 13:
                linePaint.setStrokeWidth(2f);
                linePaint.setPathEffect(dashDotAltEffect);
                canvas.drawLine(startX, startY, endX, endY, backgroundPaint);
                linePaint.setStrokeWidth(0f);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                canvas.drawLine(startX - 1, startY - 1, endX - 1, endY - 1, linePaint);
                linePaint.setPathEffect(null);
                break;
        }
    }

    /**
     * Fills the given rect in place and passes the flag through unchanged; content and grid
     * drawing pass true, the border helpers pass false.
     */
    private void computeCellRect(Rect cellRect, CellCoordinate cellCoordinate,
                                 boolean adjustMergedCells, int scrollX, int scrollY) {
        model.fillCellRect(cellRect, cellCoordinate, adjustMergedCells, scrollX, scrollY);
    }

    /**
     * Returns true when a picture is wider than its cell and the right neighbour has no display
     * text and is not merged, so the picture spills into that neighbour. A 100 px cell with a 140
     * px picture and an empty, unmerged neighbour gives true; a null picture, a picture that fits,
     * or text in the neighbour gives false. The neighbour is written into the shared cell field
     * after coordinate has been read, so passing cell itself as coordinate still works.
     */
    private boolean isPictureClipped(Picture picture, CellCoordinate coordinate) {
        boolean result;
        Rect cellRect = model.getCellRect(coordinate, true);
        if (picture != null && picture.getWidth() > cellRect.width()) {
            cell.column = coordinate.column + 1;
            cell.row = coordinate.row;
            cell.sheetIndex = coordinate.sheetIndex;
            CellRenderer cellRenderer = model.getCellDataByKey(cell);

            if ((cellRenderer != null && cellRenderer.getDisplayText() != null && !cellRenderer.getDisplayText().equals("")) ||
                    model.isMerged(cell)) {
                result = false;
            } else {
                result = true;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Callers check isEmpty first, since a null cellPicture would throw here.
     */
    private static boolean isPlaceholder(CellPicture cellPicture) {
        return CellPictureRenderer.EMPTY_PICTURE.equals(cellPicture.getPicture());
    }

    /**
     * Unlike the left and top sides, a colour alone is never suppressed here; the line is drawn on
     * the cell's last pixel column, right - 1.
     */
    private void drawRightBorder(Canvas canvas, CellCoordinate coordinate,
                                 BorderColors borderColors, BorderStyles borderStyles,
                                 int scrollX, int scrollY) {
        int borderColor = borderColors.getRightColor();
        short borderStyle = borderStyles.rightStyle;
        if (borderColor != 0 || borderStyle != 0) {
            computeCellRect(cellRect, coordinate, false, scrollX, scrollY);
            linePaint.setColor(borderColor);
            drawBorderLine(canvas, borderStyle, cellRect.right - 1, cellRect.top,
                    cellRect.right - 1, cellRect.bottom, 1);
        }
    }

    /**
     * A missing overlay and an overlay whose picture is still null both count as empty.
     */
    private static boolean isEmpty(CellPicture cellPicture) {
        return cellPicture == null || cellPicture.getPicture() == null;
    }

    /**
     * Mirrors drawLeftBorder for rows: a colour without a style is skipped on the row that
     * getRowTop returns for scrollY, and the line is drawn at top - 1 from left to right.
     */
    private void drawTopBorder(Canvas canvas, CellCoordinate coordinate, BorderColors borderColors, BorderStyles borderStyles, int scrollX, int scrollY) {
        int row = coordinate.row;
        int column = coordinate.column;
        int topHeaderIndex = model.getRowTop(scrollY);
        int borderColor = borderColors.getTopColor();
        short borderStyle = borderStyles.topStyle;

        if ((borderColor != 0 && row != topHeaderIndex) || borderStyle != 0) {
            computeCellRect(cellRect, coordinate, false, scrollX, scrollY);
            linePaint.setColor(borderColor);
            drawBorderLine(canvas, borderStyle, cellRect.left, cellRect.top - 1,
                    cellRect.right, cellRect.top - 1, 2);
        }
    }

    /**
     * Like drawRightBorder, draws for any non-zero colour or style, on the cell's last pixel row,
     * bottom - 1.
     */
    private void drawBottomBorder(Canvas canvas, CellCoordinate cellCoordinate, BorderColors borderColors, BorderStyles borderStyles, int scrollX, int scrollY) {
        int bottomBorderColor = borderColors.getBottomColor();
        short bottomStyle = borderStyles.bottomStyle;
        if (bottomBorderColor != 0 || bottomStyle != 0) {
            computeCellRect(cellRect, cellCoordinate, false, scrollX, scrollY);
            linePaint.setColor(bottomBorderColor);
            drawBorderLine(canvas, bottomStyle, cellRect.left, cellRect.bottom - 1,
                    cellRect.right, cellRect.bottom - 1, 3);
        }
    }

    /**
     * Pass order matters: grid outlines come first so that fills and pictures paint over them, and
     * edges and span borders come last so that they sit on top of content. Nothing is drawn when
     * getVisibleCells returns null, and scrollX and scrollY come from getStartOffset and
     * getEndOffset.
     */
    public final void drawTable(Canvas canvas) {
        Set<CellCoordinate> plainCells = model.getVisibleCells();
        if (plainCells != null) {
            final int scrollX = model.getStartOffset();
            final int scrollY = model.getEndOffset();
            final SheetData config = model.getSheetModel().getActiveRow();

            // Visible, cached and dirty cells are outlined together by adding the other two sets
            // to a second getVisibleCells result.
            if (config.isGridVisible()) {
                Set<CellCoordinate> allVisibleCells = model.getVisibleCells();
                allVisibleCells.addAll(model.getCachedCells());
                allVisibleCells.addAll(model.getDirtyCells());

                drawCellOutlines(canvas, allVisibleCells, scrollX, scrollY);
            }

            drawCellContents(canvas, borderPaint, plainCells, scrollX, scrollY);
            drawCellsWithEdges(canvas, borderPaint, model.getCachedCells(), scrollX, scrollY);
            // Dirty cells get only their contents here; their span borders come from
            // drawAllCellBorders after the edge pass.
            if (model.hasPendingCells()) {
                drawCellsPlain(canvas, borderPaint, model.getDirtyCells(), scrollX, scrollY);
            }

            drawEdges(canvas, plainCells, scrollX, scrollY);
            if (model.hasPendingCells()) {
                drawAllCellBorders(canvas, model.getDirtyCells(), model.getStartOffset(), model.getEndOffset());
            }
        }
    }

    /**
     * Each cell with a non-empty overlay is either filled with a colour (placeholder) or has its
     * picture drawn, and the paint's colour and style are then restored so the caller's Paint
     * comes back unchanged. Cells whose overlay is missing or has no picture are skipped and keep
     * whatever is already on the canvas.
     */
    public final void drawCellContents(Canvas canvas, Paint paint, Set<CellCoordinate> cellRangeSet, int scrollX, int scrollY) {
        Picture cellPicture;
        Rect effectiveClipRect;
        boolean hasClipRangeFill;
        for (CellCoordinate cellCoordinate : cellRangeSet) {
            computeCellRect(this.cellRect, cellCoordinate, true, scrollX, scrollY);
            int lastColor = paint.getColor();
            Paint.Style lastStyle = paint.getStyle();

            CellPicture cellPicture2 = model.getOrCreateOverlay(cellCoordinate);
            if (!isEmpty(cellPicture2)) {
                // Merged cells never get the outward fill or the outline in backColor below.
                hasClipRangeFill = model.isMerged(cellCoordinate);
                if (isPlaceholder(cellPicture2)) {
                    int colorValue;
                    ColorEntry2 colorEntry;
                    Row row;
                    SheetData currentSheet = model.getSheetModel().getActiveRow();
                    // The colour comes first from the style that getRowStyle returns for the
                    // column, then from the row's style, each used only when its parse node exists
                    // and isDefined is false. The first three indexes become opaque RGB, so {200,
                    // 220, 255} gives Color.argb(255, 200, 220, 255); in every other case the fill
                    // is white.
                    CellStyle columnStyle = currentSheet.getRowStyle(cellCoordinate.column);
                    if (columnStyle != null &&
                            (colorEntry = columnStyle.getParseNode()) != null && !colorEntry.isDefined()) {
                        short[] colorIndexes = colorEntry.getIndexes();
                        colorValue = Color.argb(255, colorIndexes[0], colorIndexes[1], colorIndexes[2]);
                    } else if ((row = currentSheet.getRow(cellCoordinate.row)) != null) {
                        CellStyle rowStyle = row.getStyle();
                        ColorEntry2 colorEntry1;
                        if (rowStyle != null && (colorEntry1 = rowStyle.getParseNode()) != null && !colorEntry1.isDefined()) {
                            short[] colorIndexes = colorEntry1.getIndexes();
                            colorValue = Color.argb(255, colorIndexes[0], colorIndexes[1], colorIndexes[2]);
                        } else {
                            colorValue = Color.WHITE;
                        }
                    } else {
                        colorValue = Color.WHITE;
                    }
                    paint.setColor(colorValue);
                    paint.setStyle(Paint.Style.FILL);

                    CellRenderer cellRenderer = model.getCellDataByKey(cellCoordinate);
                    boolean hasBackgroundColor = cellRenderer != null && cellRenderer.hasStyle();
                    // A styled, unmerged cell is filled from left - 1 to right and from top - 1 to
                    // bottom, which covers its grid lines on every side; otherwise the fill stops
                    // short of right - 1 and bottom - 1, leaving all grid lines visible.
                    if (hasBackgroundColor && !hasClipRangeFill) {
                        canvas.drawRect(this.cellRect.left - 1, this.cellRect.top - 1,
                                this.cellRect.right, this.cellRect.bottom, paint);
                    } else {
                        canvas.drawRect(this.cellRect.left, this.cellRect.top,
                                this.cellRect.right - 1, this.cellRect.bottom - 1, paint);
                    }
                } else {
                    CellRenderer cellRenderer = model.getCellDataByKey(cellCoordinate);
                    cellPicture = cellPicture2.getPicture();
                    Rect cellRect1 = this.cellRect;
                    // pictureRect starts at the cell's top-left corner and is one pixel larger
                    // than the picture each way, so a 120x20 picture gets a 121x21 target.
                    this.pictureRect.left = cellRect1.left;
                    this.pictureRect.right = cellRect1.left + cellPicture.getWidth() + 1;
                    this.pictureRect.top = cellRect1.top;
                    this.pictureRect.bottom = cellRect1.top + cellPicture.getHeight() + 1;

                    effectiveClipRect = this.clipRect;
                    computeCellRect(effectiveClipRect, cellCoordinate, true, scrollX, scrollY);
                    if (cellPicture != null && cellPicture.getWidth() > effectiveClipRect.width()) {
                        // Widen the clip over empty columns to the right until the picture fits
                        final int pictureWidth = cellPicture.getWidth();
                        final int rowIndex = cellCoordinate.row;
                        int columnIndex = cellCoordinate.column + 1;
                        int cellWidth = effectiveClipRect.width();
                        // The scan stops at a neighbour with text or inside a merged region, at a
                        // negative column width, or once the summed width exceeds the picture. For
                        // example, a 100 px cell with a 250 px picture and empty 80 px neighbours
                        // grows to 180 and then 260 and stops there, with the clip now 160 px
                        // wider.
                        for (; ; ) {
                            CellRenderer cellRenderer1 = model.getCellData(rowIndex, columnIndex);
                            if ((cellRenderer1 == null || cellRenderer1.getDisplayText() == null ||
                                    cellRenderer1.getDisplayText().equals("")) && !model.isInMergedRegion(rowIndex, columnIndex)) {
                                int columnWidth = model.getSheetModel().getColumnWidthPixels(columnIndex);
                                if (columnWidth < 0) {
                                    break;
                                }
                                effectiveClipRect.right += columnWidth;
                                cellWidth += columnWidth;
                                if (cellWidth > pictureWidth) {
                                    break;
                                }
                                columnIndex++;
                            } else {
                                break;
                            }
                        }
                    }

                    // If pictureRect covers the cell in both directions, a wider picture is
                    // clipped to the widened clip area less one pixel on the right and bottom, and
                    // one that is not wider is clipped to its own rect with right + 1 and bottom -
                    // 1. A picture that is smaller in either direction is drawn unclipped, and the
                    // uncovered strip is then filled.
                    if (pictureRect.width() >= cellRect1.width() && pictureRect.height() >= cellRect1.height()) {
                        if (pictureRect.width() > cellRect1.width()) {
                            canvas.save();
                            canvas.clipRect(this.clipRect.left, this.clipRect.top,
                                    this.clipRect.right - 1, this.clipRect.bottom - 1);
                            canvas.drawPicture(cellPicture, pictureRect);
                            canvas.restore();
                        } else {
                            int l = pictureRect.left;
                            int t = pictureRect.top;
                            int r = pictureRect.right + 1;
                            int b = pictureRect.bottom - 1;
                            canvas.save();
                            canvas.clipRect(l, t, r, b);
                            canvas.drawPicture(cellPicture, pictureRect);
                            canvas.restore();
                        }
                    } else {
                        canvas.drawPicture(cellPicture, pictureRect);
                        // A backColor of 0 is treated as white. A narrower picture gets the strip
                        // to its right filled, otherwise the strip below it is filled, starting at
                        // pictureRect's edge less one pixel; a picture that is both narrower and
                        // shorter gets only the right strip.
                        int backColor = cellRenderer.backColor;
                        if (backColor == 0) {
                            backColor = Color.WHITE;
                        }
                        paint.setColor(backColor);
                        paint.setStyle(Paint.Style.FILL);
                        if (pictureRect.width() < cellRect1.width()) {
                            canvas.drawRect(pictureRect.right - 1, cellRect1.top,
                                    cellRect1.right - 1, cellRect1.bottom - 1, paint);
                        } else {
                            canvas.drawRect(cellRect1.left, pictureRect.bottom - 1,
                                    cellRect1.right - 1, cellRect1.bottom - 1, paint);
                        }
                    }

                    // The outline in backColor runs from left - 1, top - 1 to right - 1, bottom -
                    // 1, exactly over the lines drawCellOutlines drew.
                    boolean hasBackgroundColor = cellRenderer.hasStyle() && !hasClipRangeFill;
                    if (hasBackgroundColor) {
                        paint.setColor(model.getCellDataByKey(cellCoordinate).backColor);
                        paint.setStyle(Paint.Style.STROKE);
                        canvas.drawRect(this.cellRect.left - 1, this.cellRect.top - 1,
                                this.cellRect.right - 1, this.cellRect.bottom - 1, paint);
                    }
                }
                paint.setColor(lastColor);
                paint.setStyle(lastStyle);
            }
        }
    }

    /**
     * Each gray hairline rectangle is shifted one pixel up and left, so neighbouring cells share
     * lines, and those lines fall where the border helpers later draw.
     */
    public final void drawCellOutlines(Canvas canvas, Set<CellCoordinate> cellRangeSet, int scrollX, int scrollY) {
        for (CellCoordinate cellCoordinate : cellRangeSet) {
            computeCellRect(cellRect, cellCoordinate, true, scrollX, scrollY);
            canvas.drawRect(cellRect.left - 1, cellRect.top - 1,
                    cellRect.right - 1, cellRect.bottom - 1, gridPaint);
        }
    }

    public final void setModel(EditorContext model) {
        this.model = model;
    }

    public final void setListener(RectListener listener) {
        this.listener = listener;
    }

    // Batches redraws: one is posted after every 20 loaded pictures
    @Override
    public final void onPictureLoaded(CellCoordinate cellCoordinate) {
        if (listener != null) {
            // Only the load that brings the count to exactly 0 posts. Later loads push the count
            // negative and post nothing until RedrawTask runs and restores 20, and the posted task
            // reports the rect of the cell whose load triggered it.
            if (pendingCount.decrementAndGet() == 0) {
                this.model.getSheetHost().getSheetGrid().post(new RedrawTask(this, cellCoordinate));
            }
        }
    }

    /**
     * Used by drawTable for cached cells: contents are drawn first and styled edges after them, so
     * edges lie over pictures.
     */
    public final void drawCellsWithEdges(Canvas canvas, Paint paint, Set<CellCoordinate> cellRangeSet, int scrollX, int scrollY) {
        drawCellContents(canvas, paint, cellRangeSet, scrollX, scrollY);
        drawEdges(canvas, cellRangeSet, scrollX, scrollY);
    }

    /**
     * Each cell outside merged regions that has a renderer and an effective style gets its four
     * side colours and styles written into the shared borderColors and borderStyles before its
     * sides are drawn. The arrays are read with alpha first, so {255, 0, 0, 0} is opaque black and
     * a null array gives colour 0. Fill colours go to the left side, border RGB to the top, font
     * colours to the right and text RGB to the bottom.
     */
    public final void drawEdges(Canvas canvas, Set<CellCoordinate> cellRangeSet, int scrollX, int scrollY) {
        for (CellCoordinate cellCoordinate : cellRangeSet) {
            if (!model.isInMergedRegion(cellCoordinate.row, cellCoordinate.column)) {
                CellRenderer cellRenderer = model.getCellDataByKey(cellCoordinate);
                if (cellRenderer != null) {
                    CellStyle cellStyle = cellRenderer.getEffectiveStyle();
                    if (cellStyle != null) {
                        int fillColor;
                        short[] fillColors = cellStyle.getFillColors();
                        if (fillColors != null) {
                            fillColor = Color.argb(fillColors[0], fillColors[1], fillColors[2], fillColors[3]);
                        } else {
                            fillColor = 0;
                        }
                        int foreColor;
                        short[] borderRGB = cellStyle.getBorderRgb();
                        if (borderRGB != null) {
                            foreColor = Color.argb(borderRGB[0], borderRGB[1], borderRGB[2], borderRGB[3]);
                        } else {
                            foreColor = 0;
                        }
                        int lineColor;
                        short[] fontColors = cellStyle.getFontColors();
                        if (fontColors != null) {
                            lineColor = Color.argb(fontColors[0], fontColors[1], fontColors[2], fontColors[3]);
                        } else {
                            lineColor = 0;
                        }
                        int overColor;
                        short[] fontRgb = cellStyle.getTextRgb();
                        if (fontRgb != null) {
                            overColor = Color.argb(fontRgb[0], fontRgb[1], fontRgb[2], fontRgb[3]);
                        } else {
                            overColor = 0;
                        }
                        final BorderColors borderColors = this.borderColors;
                        borderColors.setBottomColor(overColor);
                        borderColors.setTopColor(foreColor);
                        borderColors.setLeftColor(fillColor);
                        borderColors.setRightColor(lineColor);

                        final BorderStyles borderStyles = this.borderStyles;
                        borderStyles.setLeftStyle(cellStyle.getFontSize());
                        borderStyles.setRightStyle(cellStyle.getFontWeight());
                        borderStyles.setTopStyle(cellStyle.getUnderline());
                        borderStyles.setBottomStyle(cellStyle.getStrikeout());

                        // Drawing starts only if some side has both a style and a colour. The side
                        // helpers then apply their own looser test, so once any side qualifies, a
                        // side with only one of the two can still draw.
                        boolean left = borderStyles.getLeftStyle() != 0 && borderColors.getLeftColor() != 0;
                        boolean top = (! (borderStyles.getTopStyle() == 0) && !(borderColors.getTopColor() == 0));
                        boolean right = borderStyles.getRightStyle() != 0 && borderColors.getRightColor() != 0;
                        boolean bottom = borderStyles.getBottomStyle() != 0 && borderColors.getBottomColor() != 0;

                        if (left || top || right || bottom) {
                            final int row = cellCoordinate.row;
                            final int column = cellCoordinate.column;
                            // cell is pointed at the left neighbour for the overflow check below.
                            cell.column = column - 1;
                            cell.row = row;
                            cell.sheetIndex = cellCoordinate.sheetIndex;

                            // Skip edges covered by a picture overflowing from the neighbouring cell
                            if (column == 0 || column > 0 && !isPictureClipped(pictureAt(cell), cell)) {
                                drawLeftBorder(canvas, cellCoordinate, borderColors, borderStyles, scrollX, scrollY);
                            }

                            // The right edge is skipped when this cell's own picture spills into
                            // an empty neighbour; the top and bottom edges are always passed to
                            // their helpers.
                            if (!isPictureClipped(pictureAt(cellCoordinate), cellCoordinate)) {
                                drawRightBorder(canvas, cellCoordinate, borderColors, borderStyles, scrollX, scrollY);
                            }

                            drawTopBorder(canvas, cellCoordinate, borderColors, borderStyles, scrollX, scrollY);
                            drawBottomBorder(canvas, cellCoordinate, borderColors, borderStyles, scrollX, scrollY);
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws contents only; drawTable draws the span borders for these cells separately through
     * drawAllCellBorders.
     */
    public final void drawCellsPlain(Canvas canvas, Paint paint, Set<CellCoordinate> cellRangeSet, int scrollX, int scrollY) {
        drawCellContents(canvas, paint, cellRangeSet, scrollX, scrollY);
    }

    /**
     * Outlines each coordinate's whole span through drawCellBorders with the given scroll values;
     * an empty set draws nothing.
     */
    public final void drawAllCellBorders(Canvas canvas, Set<CellCoordinate> cellRangeSet, int scrollX, int scrollY) {
        for (CellCoordinate cellCoordinate : cellRangeSet) {
            drawCellBorders(canvas, cellCoordinate, scrollX, scrollY);
        }
    }
}
