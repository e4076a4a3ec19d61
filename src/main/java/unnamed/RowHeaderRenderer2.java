/*
 * Draws the row header strip: a background fill, a right-edge border, then for each row a divider
 * line, an extra line for hidden rows, a fill for rows the owner reports visible, and a centered
 * label. drawContent reads the strip size, first and last row index and scroll offset from the
 * owning TableBase and passes them to drawRows. While the owner reports a press, drawRows shifts
 * row edges at and after the pressed index by the drag offset, so a row being resized is drawn at
 * its preview height.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

public final class RowHeaderRenderer2 extends TableRenderer2 {
  public RowHeaderRenderer2(Context ctx, TableBase header) {
    super(ctx, header);
  }

  private void drawLineSegment(Canvas canvas, int width, int topPos, int endPos) {
    canvas.drawRect(0, topPos, width - 1, endPos - 1, dividerPaint);
  }

  @Override
  public final void drawContent(Canvas canvas) {
    int width = owner.getItemCount();
    int height = owner.getRowCount();
    // drawRows takes d as the first row index to draw and start as the last one.
    int d = owner.getRowHeight(owner.getHostHeight());
    int start = owner.host.getEditorContext().lastVisibleRow;
    drawBackground(canvas, width, height);
    drawBorder(canvas, width, height);
    drawRows(canvas, width, height, d, start, owner.getHostHeight());
  }

  public final void drawBackground(Canvas canvas, int height, int width) {
    canvas.drawRect(0, 0, height, width, headerPaint);
  }

  @Override
  protected final boolean isHighlighted(int row) {
    // True when the row directly above or directly below is hidden.
    return owner.getTableModel().isRowHidden(row + 1)
        || owner.getTableModel().isRowHidden(row - 1);
  }

  public final void drawRows(Canvas canvas, int width, int height, int d, int start, int bottom) {
    // i starts one below d because the loop increments first; for d = 3 the first row drawn is 3.
    int i = d - 1;
    while (true) {
      i++;
      int topPos = owner.getRowStart(i) - bottom;
      int endPos = owner.getRowStart(i + 1) - bottom;
      // Positions are in strip coordinates because bottom is subtracted; the loop ends once a
      // row's top falls past the strip height or the index passes start.
      if (topPos >= height || i > start) {
        return;
      }
      // Rows after the pressed one move by the drag offset and the pressed row's bottom edge moves
      // with them; e.g. with pressed index 4 and offset 10, row 4 ends 10 pixels lower and row 5
      // starts 10 pixels lower.
      if (owner.isPressed()) {
        int pos = owner.getPressedColumn();
        int dx = owner.getDragStartX();
        if ((pos != -1) && (i > pos)) {
          topPos += dx;
        }
        pos = owner.getPressedColumn();
        dx = owner.getDragStartX();
        if ((pos != -1) && (i >= pos)) {
          endPos += dx;
        }
      }

      canvas.drawLine(0, topPos - 1, width - 1, topPos - 1, borderPaint);
      // A hidden row gets a second line in headerShadowPaint one pixel below its divider.
      if (owner.getTableModel().isRowHidden(i)) {
        canvas.drawLine(0, (topPos - 1) + 1, width - 1, (topPos - 1) + 1, headerShadowPaint);
      }

      // At the last index only the top divider is drawn, with no fill or label.
      if (i == start) {
        break;
      }

      // Rows at most two pixels tall get only their divider, no fill or label.
      if ((endPos - topPos) > 2) {
        if (owner.isExpanded()) {
          if (owner.getVisibleRange().containsColumn(i)) {
            drawLineSegment(canvas, width, topPos, endPos);
          }
        } else {
          if (owner.isColumnVisible(i)) {
            drawLineSegment(canvas, width, topPos, endPos);
          }
        }

        String m = owner.getLabel(i);
        // x centers the label in the strip width; the baseline is endPos minus half the gap
        // between getOffsetY and the text height, plus the ascent, which Paint reports as
        // negative.
        int j1 = (int) ((width - getLabelPaint(i).measureText(m)) / 2.0f);
        int j1Y =
            (int) ((owner.getOffsetY() - ((getLabelPaint(i).descent() - getLabelPaint(i).ascent()))) / 2.0f);

        // Clipping to one pixel inside each divider keeps a long label from painting over
        // neighbouring rows; save and restore drop the clip before the next row.
        canvas.save();
        canvas.clipRect(0, topPos + 1, width, endPos - 1);
        canvas.drawText(m, j1, endPos - j1Y + getLabelPaint(i).ascent(), getLabelPaint(i));
        canvas.restore();
      }
    }
  }

  public final void drawBorder(Canvas canvas, int width, int height) {
    canvas.drawLine(width - 1, 0, width - 1, height, borderPaint);
  }
}
