/*
 * Draws the visited table cells onto a canvas. Each cell is placed at the table origin plus the
 * indent plus its layout offset, and any cell lying wholly outside the canvas clip bounds is
 * skipped. The table sets canvas, paint, origin, clip rectangle and draw parameters before each
 * walk.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

final class CellContentPainter extends CellLayoutVisitor {

    Canvas canvas;
    Paint paint;
    Rect clipRect = new Rect();
    float originX;
    float originY;
    TextStyle3 drawParams;
    private DrawItemTable table;

    CellContentPainter(DrawItemTable table) {
        super(table);
        this.table = table;
    }

    @Override
    protected final boolean onCell(TableCellLayout target, int rowIdx, int cellIdx, float xOffset, float yOffset, CursorPath startCell, CursorPath endCell) {
        // The leftOffset indent applies only horizontally; e.g. originX 10, leftOffset 5 and
        // xOffset 40 give cellX 55.
        float cellX = (this.originX + this.table.leftOffset) + xOffset;
        float cellY = this.originY + yOffset;
        // only draw cells that intersect the clip rectangle
        if (!(cellX > this.clipRect.right) && !(cellY > this.clipRect.bottom) && !(target.width + cellX < this.clipRect.left) && !(target.height + cellY < this.clipRect.top)) {
            target.draw(this.canvas, cellX, cellY, this.paint, this.drawParams, startCell, endCell);
        }
        // Always returns true, so a hidden cell never stops the walk over later cells.
        return true;
    }
}
