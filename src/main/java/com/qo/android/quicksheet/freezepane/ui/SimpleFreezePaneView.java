/*
 * Renders one frozen region of a sheet as an Android view and passes touch and drag input for it
 * onward. The view holds three collaborators: a FreezePane for geometry and cell sets, a
 * FreezePaneDecorator for paints and sheet-host access, and a FreezePaneListener whose model
 * receives translated touches. setPane must run before the other methods, since each reads the
 * pane. setPane also points the decorator's paneData at that same pane, so drawing and hit testing
 * share one object. onDraw clips to the pane's hit rectangle and paints its layers, then draws the
 * active-cell marker and selection handles under separate clips.
 */
package com.qo.android.quicksheet.freezepane.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Set;

import unnamed.BottomFreezePane;
import unnamed.CellCoordinate;
import unnamed.CellRange;
import unnamed.CornerFreezePane;
import unnamed.FreezeCallback;
import unnamed.FreezePaneListener;
import unnamed.FreezePane;
import unnamed.FreezePaneDecorator;
import unnamed.DialogFactory;
import unnamed.RightFreezePane;
import unnamed.Document2;
import unnamed.TableRenderer;

/**
 * Freeze pane representing {@link View}. Display and controller logic is
 * delegated to {@link FreezePaneDecorator} and {@link FreezePaneListener}
 * respectively.
 */
public class SimpleFreezePaneView extends View {

    /**
     * Null until setPane runs, so every public method and onDraw need it set first.
     */
    private FreezePane pane;
    /**
     * Supplies paints, sheet-host access and its own drawPane layer; setPane keeps its paneData
     * equal to pane.
     */
    private FreezePaneDecorator drawer;
    /**
     * Only its model is used, as the receiver of touches shifted by forwardTouchEvent.
     */
    private FreezePaneListener controller;

    /**
     * Leaves drawer and controller null; only the three-argument constructor assigns them.
     */
    public SimpleFreezePaneView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleFreezePaneView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Will create new {@link SimpleFreezePaneView} object.
     * 
     * @param context
     *            who will own the view
     * @param drawer
     *            that will be used to render this view
     * @param controller
     *            that will be responsible for user interaction with the view
     */
    public SimpleFreezePaneView(final Context context, final FreezePaneDecorator drawer, final FreezePaneListener controller) {
        super(context);
        this.drawer = drawer;
        this.controller = controller;

    }

    /**
     * @see unnamed.FreezePane#getEdgeType()
     */
    public final int getPosition() {
        // Position is the pane's edge type, the same value isAtLastPosition compares with the
        // handle.
        return pane.getEdgeType();
    }

    /**
     * @see unnamed.FreezePane#setHandle(int)
     */
    public final void setPosition(final int position) {
        // Stores the position as the pane's handle, which isAtLastPosition later compares with the
        // edge type.
        pane.setHandle(position);
    }

    /**
     * @see unnamed.FreezePane#dragTo(int, int)
     */
    public final void selectCell(final int x, final int y, final FreezeCallback owner) {
        // The drag is applied first, and the range below is built from split and visible-rectangle
        // values read after it.
        pane.dragTo(x, y);
        // With no callback, only the drag is applied; the range update and the cell refill are
        // skipped.
        if (owner != null) {
            final FreezePane pane = this.pane;
            final Document2 model = owner.owner.sheet;
            // Each axis gets two offsets, the split and the split plus the visible rectangle's
            // bottom or right. For example, split Y 200 and bottom 300 look up offsets 200 and 500
            // in the sheet model.
            final int endRow = model.findColumnAt((pane.getSplitY()));
            final int startRow = model.findColumnAt((pane.getSplitY() + pane.getVisibleRect().bottom));
            final int endColumn = model.findRowAt((pane.getSplitX()));
            final int startColumn = model.findRowAt((pane.getSplitX() + pane.getVisibleRect().right));
                        
            // On each axis, the edge found at the split offset is passed before the edge found at
            // split plus extent, followed by the pane's anchor.
            final CellRange range = new CellRange(endRow, endColumn, startRow, startColumn, pane.getAnchor()); 
            pane.updateRange(range);
            
            // Called after updateRange, so the pane already holds its new range when it fills
            // cells from the sheet context.
            pane.fillCells(owner.owner.sheetContext);
             
        }
    }

    /**
     * Translates the event by the controller target's offset and forwards it
     * together with the pane's split position.
     */
    public final void forwardTouchEvent(final MotionEvent event) {
        final FreezePaneListener controller = this.controller;
        final int splitX = pane.getSplitX();
        final int splitY = pane.getSplitY();
        // Works on a copy, so the caller's event keeps its own coordinates.
        final MotionEvent translated = MotionEvent.obtain(event);
        // Shifts by the row header width in X and the column header height in Y. For example, a
        // touch at (10, 5) with a 40-wide row header and a 20-high column header arrives at (50,
        // 25).
        translated.offsetLocation(controller.model.getRowHeaderWidth(), controller.model.getColumnHeaderHeight());
        // The split offsets are passed alongside the event instead of being added to its
        // coordinates.
        controller.model.handleTouch(translated, splitX, splitY);
    }

    /**
     * Set new freeze pane.
     * 
     * @param pane
     *            to set
     */
    public final void setPane(final FreezePane pane) {
        this.pane = pane;
        // The view and the decorator must see the same pane, because onDraw reads geometry through
        // drawer.paneData while the other methods use pane.
        drawer.paneData = pane;
    }

    /**
     * @return true is this freeze pane is last one in view
     */
    public final boolean isAtLastPosition() {
        // True when the edge type equals the handle set through setPosition.
        return pane.getEdgeType() == pane.getHandle();
    }

    /**
     * @return true is received event hits into this freeze pane
     * 
     * @param x
     *            event coordinate for hit testing
     * @param y
     *            event coordinate for hit testing
     */
    public final boolean hitTest(final int x, final int y) {
        return pane.isPointInPane(x, y);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // The clip is the hit rectangle grown by one pixel to the right and down, so lines on its
        // right and bottom edge survive, since Rect's right and bottom are exclusive. For example,
        // a hit rectangle of (0,0,100,50) clips to (0,0,101,51).
        Rect hitRect = pane.getHitRect();
        Rect clip = new Rect(hitRect);
        clip.right++;
        clip.bottom++;

        // restoreToCount(layer) at the end pops this clip together with any saves made after it.
        int layer = canvas.save(Canvas.CLIP_SAVE_FLAG);

        canvas.clipRect(clip);

        // Background
        canvas.drawRect(drawer.paneData.getVisibleRect(), drawer.lightPaint);

        // Optional pass over all cell sets of the pane
        if (drawer.sheetHost.getSheetModel().getActiveRow().isGridVisible()) {
            // Outlines for visible, selected and changed cells are drawn together in one call,
            // shifted by the split offsets like every later pass.
            TableRenderer highlightRenderer = drawer.sheetHost.getEditorContext().getGridDelegate();
            Set allCells = drawer.paneData.visibleCells;
            allCells.addAll(drawer.paneData.selectedCells);
            allCells.addAll(drawer.paneData.changedCells);
            highlightRenderer.drawCellOutlines(canvas, allCells, drawer.paneData.getSplitX(), drawer.paneData.getSplitY());
        }

        // Contents of the visible cells come first and selected cells with edges second, so the
        // later passes paint over the contents.
        TableRenderer cellRenderer = drawer.sheetHost.getEditorContext().getGridDelegate();
        Paint cellPaint = drawer.lightPaint;
        Set cells = drawer.paneData.visibleCells;
        drawer.sheetHost.getSheetModel().getActiveRow();
        cellRenderer.drawCellContents(canvas, cellPaint, cells, drawer.paneData.getSplitX(), drawer.paneData.getSplitY());

        TableRenderer extraRenderer = drawer.sheetHost.getEditorContext().getGridDelegate();
        Paint extraPaint = drawer.lightPaint;
        Set extraCells = drawer.paneData.selectedCells;
        drawer.sheetHost.getSheetModel().getActiveRow();
        extraRenderer.drawCellsWithEdges(canvas, extraPaint, extraCells, drawer.paneData.getSplitX(), drawer.paneData.getSplitY());

        // Changed cells are redrawn only when the set is non-null and non-empty, clipped to the
        // visible rectangle inside the outer clip.
        if (drawer.paneData.changedCells != null && drawer.paneData.changedCells.size() != 0) {
            canvas.save();
            canvas.clipRect(drawer.paneData.getVisibleRect());
            TableRenderer clippedRenderer = drawer.sheetHost.getEditorContext().getGridDelegate();
            Paint clippedPaint = drawer.lightPaint;
            Set clippedCells = drawer.paneData.changedCells;
            drawer.sheetHost.getSheetModel().getActiveRow();
            clippedRenderer.drawCellsPlain(canvas, clippedPaint, clippedCells, drawer.paneData.getSplitX(), drawer.paneData.getSplitY());
            canvas.restore();
        }

        TableRenderer contentRenderer = drawer.sheetHost.getEditorContext().getGridDelegate();
        Set contentCells = drawer.paneData.visibleCells;
        drawer.sheetHost.getSheetModel().getActiveRow();
        // Edges of the visible cells are drawn after contents and selection so they stay on top.
        contentRenderer.drawEdges(canvas, contentCells, drawer.paneData.getSplitX(), drawer.paneData.getSplitY());

        if (drawer.paneData.changedCells != null && drawer.paneData.changedCells.size() != 0) {
            canvas.save();
            canvas.clipRect(drawer.paneData.getVisibleRect());
            // Changed cells get their full borders last among the cell passes, again inside the
            // visible rectangle.
            drawer.sheetHost.getEditorContext().getGridDelegate().drawAllCellBorders(canvas, drawer.paneData.changedCells, drawer.paneData.getSplitX(), drawer.paneData.getSplitY());
            canvas.restore();
        }

        // The decorator's own layer goes over the cell passes, and the overlay layer follows,
        // clipped to the visible rectangle.
        drawer.drawPane(canvas);

        canvas.save();
        canvas.clipRect(drawer.paneData.getVisibleRect());
        drawer.sheetHost.getSheetGrid().getOverlayLayer().draw(canvas, drawer.paneData.getSplitX(), drawer.paneData.getSplitY());
        canvas.restore();

        // Edge lines of the pane
        if (drawer.paneData instanceof BottomFreezePane) {
            // Bottom panes get a black line on the last pixel row and a gray line on the row just
            // above it.
            canvas.drawLine(drawer.paneData.getVisibleRect().left, drawer.paneData.getVisibleRect().bottom - 1, drawer.paneData.getVisibleRect().right, drawer.paneData.getVisibleRect().bottom - 1,
                    drawer.blackPaint);
            canvas.drawLine(drawer.paneData.getVisibleRect().left, drawer.paneData.getVisibleRect().bottom - 2, drawer.paneData.getVisibleRect().right, drawer.paneData.getVisibleRect().bottom - 2,
                    drawer.grayPaint);
        } else if (drawer.paneData instanceof RightFreezePane) {
            // Right panes draw the same black and gray pair along the right edge.
            canvas.drawLine(drawer.paneData.getVisibleRect().right - 1, drawer.paneData.getVisibleRect().top, drawer.paneData.getVisibleRect().right, drawer.paneData.getVisibleRect().bottom - 1,
                    drawer.blackPaint);
            canvas.drawLine(drawer.paneData.getVisibleRect().right - 2, drawer.paneData.getVisibleRect().top, drawer.paneData.getVisibleRect().right - 1,
                    drawer.paneData.getVisibleRect().bottom - 1, drawer.grayPaint);
        } else if (drawer.paneData instanceof CornerFreezePane) {
            // Corner panes draw both the bottom and the right pairs, with the black lines
            // outermost and the gray lines inside them.
            canvas.drawLine(drawer.paneData.getVisibleRect().left, drawer.paneData.getVisibleRect().bottom - 1, drawer.paneData.getVisibleRect().right, drawer.paneData.getVisibleRect().bottom - 1,
                    drawer.blackPaint);
            canvas.drawLine(drawer.paneData.getVisibleRect().right - 1, drawer.paneData.getVisibleRect().top, drawer.paneData.getVisibleRect().right, drawer.paneData.getVisibleRect().bottom - 1,
                    drawer.blackPaint);
            canvas.drawLine(drawer.paneData.getVisibleRect().left, drawer.paneData.getVisibleRect().bottom - 2, drawer.paneData.getVisibleRect().right, drawer.paneData.getVisibleRect().bottom - 2,
                    drawer.grayPaint);
            canvas.drawLine(drawer.paneData.getVisibleRect().right - 2, drawer.paneData.getVisibleRect().top, drawer.paneData.getVisibleRect().right - 1,
                    drawer.paneData.getVisibleRect().bottom - 1, drawer.grayPaint);
        }

        // Ends the hit-rectangle clip before the marker is drawn, because the marker uses its own
        // clip that can reach past the pane.
        canvas.restoreToCount(layer);

        if (drawer != null) {
            // Active cell marker, drawn only in the pane that owns the cell
            Rect markerClip = new Rect(drawer.paneData.getVisibleRect());
            CellCoordinate activeCell = drawer.sheetHost.getSheetModel().getActiveCellRef();
            CellRange selection = drawer.sheetHost.getSheetModel().selection;
            // Without an active cell or a selection the marker is skipped, but the handles below
            // are still considered.
            if (activeCell != null && selection != null) {
                // The editor's start and end offsets are compared with this pane's split X and Y;
                // a match decides the marker for cells on a freeze border.
                int originX = drawer.sheetHost.getEditorContext().getStartOffset();
                int originY = drawer.sheetHost.getEditorContext().getEndOffset();
                boolean drawMarker;
                if (drawer.paneData instanceof CornerFreezePane) {
                    // A cell above and left of the freeze is drawn here with the clip widened by
                    // 10 pixels to the right and down.
                    if (FreezePaneDecorator.isAboveFreeze(activeCell, selection) && FreezePaneDecorator.isLeftOfFreeze(activeCell, selection)) {
                        markerClip.set(markerClip.left, markerClip.top, markerClip.right + 10, markerClip.bottom + 10);
                        drawMarker = true;
                    } else if (selection.lastColumn == activeCell.column && selection.lastRow == activeCell.row) {
                        drawMarker = originY == drawer.paneData.getSplitY() && originX == drawer.paneData.getSplitX();
                    } else {
                        // Otherwise a row-border selection needs the Y offset to match and a
                        // column-border selection needs the X offset, and the column test, run
                        // second, overrides the row result. For example, with both borders hit and
                        // only X matching, the marker is drawn.
                        drawMarker = drawer.isOnFreezeRowBorder(selection) ? originY == drawer.paneData.getSplitY() : true;
                        if (drawer.isOnFreezeColumnBorder(selection)) {
                            drawMarker = originX == drawer.paneData.getSplitX();
                        }
                    }
                } else {
                    // Non-corner panes start out drawing, and the checks below may narrow that.
                    drawMarker = true;
                }
                // Bottom panes widen the clip 10 pixels to the right for cells above the freeze;
                // otherwise, on a row border, the Y offset must match.
                if (drawer.paneData instanceof BottomFreezePane) {
                    if (FreezePaneDecorator.isAboveFreeze(activeCell, selection)) {
                        markerClip.set(markerClip.left, markerClip.top, markerClip.right + 10, markerClip.bottom);
                    } else if (drawer.isOnFreezeRowBorder(selection)) {
                        drawMarker = originY == drawer.paneData.getSplitY();
                    }
                }
                // Right panes mirror this: the clip grows 10 pixels down for cells left of the
                // freeze; otherwise, on a column border, the X offset must match.
                if (drawer.paneData instanceof RightFreezePane) {
                    if (FreezePaneDecorator.isLeftOfFreeze(activeCell, selection)) {
                        markerClip.set(markerClip.left, markerClip.top, markerClip.right, markerClip.bottom + 10);
                    } else if (drawer.isOnFreezeColumnBorder(selection)) {
                        drawMarker = originX == drawer.paneData.getSplitX();
                    }
                }
                if (drawMarker) {
                    canvas.save();
                    canvas.clipRect(markerClip);
                    drawer.sheetHost.getSheetGrid().drawActiveCellHighlight(canvas, drawer.paneData.getSplitX(), drawer.paneData.getSplitY());
                    canvas.restore();
                }
            }
            // Selection handles are drawn whenever the active view is visible, clipped to the
            // visible rectangle, whatever the marker decision was.
            if (drawer.sheetHost.isActiveViewVisible()) {
                canvas.save();
                canvas.clipRect(drawer.paneData.getVisibleRect());
                drawer.sheetHost.getActiveView().touchDetector.drawHandles(canvas, drawer.paneData.getSplitX(), drawer.paneData.getSplitY());
                canvas.restore();
            }
        }
    }
}
