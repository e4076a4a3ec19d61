/*
 * Draws dashed black lines at both edges of the editor context's last column and last row across
 * the viewport, shifted by the given scroll offsets. The table field must be assigned before
 * drawing, and the paint's dash effect is cleared afterward.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

public final class HiddenMarkerDrawer 
{
   private Paint linePaint;
   public EditorContext table;

   public HiddenMarkerDrawer()
   {
      this.linePaint = new Paint();
   }
   
   public final void drawHiddenMarkers(Canvas canvas, int offsetX, int offsetY)
   {
      int width = this.table.getViewportWidth();
      int height = this.table.getViewportHeight();
   
      Paint paint = this.linePaint;
      int hiddenRow = this.table.getLastRow();
      int hiddenColumn = this.table.getLastColumn();
   
      // prepare line dash
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(Color.BLACK);
      // Dashes and gaps are 5 pixels each, and the phase of 0 starts each line with a dash.
      paint.setPathEffect(new DashPathEffect(new float[]{5,5}, 0));
   
      // draw hidden column
      if (hiddenColumn != -1)
      {
         int column = this.table.getColumnStart(hiddenColumn) - offsetX;
         int column2 = this.table.getColumnStart(hiddenColumn + 1) - offsetX;
         int offset = this.table.getStartOffset();
         // Each line sits one pixel before its edge, and only the far edge adds the start offset:
         // a next-column start of 120, offsetX 20 and offset 4 put it at x 103.
         canvas.drawLine(column2 - 1 + offset, 0, column2 - 1 + offset, height, paint);
         canvas.drawLine(column - 1, 0, column - 1, height, paint);
      }
      // draw hidden row
      if (hiddenRow != -1)
      {
         int row = this.table.getRowStart(hiddenRow) - offsetY;
         int row2 = this.table.getRowStart(hiddenRow + 1) - offsetY;
         int offset = this.table.getEndOffset();
         canvas.drawLine(0, row2 - 1 + offset, width, row2 - 1 + offset, paint);
         canvas.drawLine(0, row - 1, width, row - 1, paint);
      }
   
      // reset line dash
      paint.setPathEffect(null);
   }
}
