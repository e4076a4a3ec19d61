/*
 * Draws a frozen pane and tells where a cell or range sits relative to the freeze split. drawPane
 * clips the canvas to paneData's visible rectangle and draws the grid's overlay layer at the
 * pane's split point with caching turned off. The static checks compare a given range and
 * coordinate; the border checks read the active sheet's top-left reference on each call, so they
 * follow whichever sheet is active.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class FreezePaneDecorator
{
    public Paint blackPaint;
    public Paint grayPaint;
    public Paint lightPaint;
    public FreezePane paneData;
    private Paint greenPaint;
    public final SheetController sheetHost;

    public FreezePaneDecorator(SheetController sheetHost)
    {
        lightPaint = new Paint();
        grayPaint = new Paint();
        greenPaint = new Paint();
        blackPaint = new Paint();
        this.sheetHost = sheetHost;
        // Each paint gets a fixed ARGB color int.
        lightPaint.setColor(-1);
        grayPaint.setColor(-7829368);
        greenPaint.setColor(-16711936);
        blackPaint.setColor(-16777216);
    }

    /**
     * False when either argument is null; otherwise the range's lastRow is compared with the
     * coordinate's column field.
     */
    public static boolean isAboveFreeze(CellCoordinate paramCellKey, CellRange paramCellRange2)
    {
        return (paramCellRange2 != null) && (paramCellKey != null) && (paramCellRange2.lastRow < paramCellKey.column);
    }

    public static boolean isLeftOfFreeze(CellCoordinate paramCellKey, CellRange paramCellRange2)
    {
        return (paramCellRange2 != null) && (paramCellKey != null) && (paramCellRange2.lastColumn < paramCellKey.row);
    }

    public final void drawPane(Canvas canvas)
    {
        // save and restore bracket the clip so it does not affect later drawing on the same
        // canvas.
        canvas.save();
        canvas.clipRect(paneData.getVisibleRect());
        SheetDrawer drawer = sheetHost.getSheetGrid().getOverlayLayer();
        int x = paneData.getSplitX();
        int y = paneData.getSplitY();

        // Caching is switched off only for this draw and turned back on right after it.
        drawer.cachingEnabled = false;
        drawer.draw(canvas, x, y);
        drawer.cachingEnabled = true;

        canvas.restore();
    }

    public final boolean isOnFreezeRowBorder(CellRange paramCellRange2)
    {
        CellCoordinate localCellKey = sheetHost.getSheetModel().getTopLeftRef(sheetHost.getSheetModel().getActiveSheetIndex());
        // False when the range is null or the sheet has no freeze reference.
        return (paramCellRange2 != null) && (localCellKey != null) && (paramCellRange2.firstRow == localCellKey.column);
    }

    public final boolean isOnFreezeColumnBorder(CellRange paramCellRange2)
    {
        CellCoordinate localCellKey = sheetHost.getSheetModel().getTopLeftRef(sheetHost.getSheetModel().getActiveSheetIndex());
        return (paramCellRange2 != null) && (localCellKey != null) && (paramCellRange2.firstColumn == localCellKey.row);
    }
}
