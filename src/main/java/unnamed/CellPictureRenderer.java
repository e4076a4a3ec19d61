/*
 * Records one cell into an android Picture sized from the model's pixel positions. A merged anchor
 * cell draws through its merge renderer. A normal cell lays out its text, and when the text does
 * not fit and may spill, it paints each covered column's background and widens the recording. The
 * result is null for a non-positive size or a merged non-anchor cell, and the shared EMPTY_PICTURE
 * when there is nothing to draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Picture;

import java.math.BigDecimal;

public final class CellPictureRenderer {

  /**
   * One shared instance is returned for every empty cell, so callers can tell it apart by
   * reference.
   */
  public static final Picture EMPTY_PICTURE = new Picture();

  public static Picture renderCell(final Document2 model, final CellCoordinate cell) {
    // A merged anchor spans getRowSpan columns, otherwise one column. For example, positions 100
    // and 164 give a width of 163 - 100 = 63.
    int width          = model.getRowPixelPosition(cell.column + (model.isMerged(cell) && model.isInMerged(cell) ? model.getRowSpan(cell.row, cell.column) : 1)) - model.getRowPixelPosition(cell.column) - 1;
    // The row count for a merged anchor comes from getFormulaValue; otherwise it is one row, less
    // one pixel as for the width.
    int height         = model.getColumnPixelPosition(cell.row + (model.isMerged(cell) && model.isInMerged(cell) ? model.getFormulaValue(cell.row, cell.column) : 1)) - model.getColumnPixelPosition(cell.row) - 1;

    Picture dest       = null;

    // A zero or negative size skips all drawing and returns null.
    if ((width > 0) && (height > 0)) {

      // A merged cell that fails isInMerged leaves dest null, because the EMPTY_PICTURE fallback
      // sits only in the unmerged branch.
      if (model.isMerged(cell)) {
        if (model.isInMerged(cell))
        {
          final CellRenderer merge  = model.getCellViewOf(cell);

          final Picture source    = merge.render(width, height);
          dest       = (source != null) ? source : EMPTY_PICTURE; 
        }
      }
      else {
        if (model.hasCellValue(cell))
        {
          final SheetData sheet      = model.getActiveRow();
          // With no active row data, the column is treated as visible.
          final boolean   isVisible  = (sheet != null) ? !sheet.isColumnHidden(cell.column) : true;

          final CellRenderer renderer = model.getCellViewFor(cell, isVisible);

          if (renderer != null) {
            if (renderer.getStyle() != null) {
              CellTextLayout db = null;
              CellStyle effectiveStyle;

              // A special format draws through CellTextRenderer; any other text is laid out
              // against the cell width.
              if (renderer.isSpecialFormat()) {
                db = new CellTextRenderer(renderer);
              }
              else {
                db = new CellTextLayout(renderer, width);
              }

              int iTextMeasureWidth = db.measureWidth();
              effectiveStyle = renderer.getEffectiveStyle();
              boolean locked = (effectiveStyle != null) ? effectiveStyle.isLocked() : false;

              // Locked cells record at the cell width; others widen to the text. A measure of 150
              // in a 63-wide cell records 150 unless the cell is locked.
              int recordWidth = locked ? width : Math.max(iTextMeasureWidth, width);

              dest = new Picture();
              Canvas g;

              // Wrapped text, text that fits, or a number with a fraction never spills, so the
              // recording stays cell-sized.
              if (ColumnWidthUtil.isWrapped(renderer) || iTextMeasureWidth <= width || hasDecimalPoint(renderer.getCell())) 
              {
                g   = dest.beginRecording(width, height);
                g.drawRect(0, 0, width-1, height-1, CellRenderer.obtainPaint(renderer.backColor == 0 ? 0xFFFFFFFF : renderer.backColor));
              }
              else 
              {
                // Finds the column under the pixel where the measured text ends; each column from
                // the cell up to it gets painted.
                int lastCol = model.findRowAt(model.getRowPixelPosition(renderer.getCol()) + iTextMeasureWidth);

                // for spilled over texts, to draw backcolor since text is spilled over multiple columns..
                // against the case with the neighbouring cell having a different backcolor.
                g = dest.beginRecording(recordWidth, height);
                int offset = 0;
                int row = renderer.getRow(), col = renderer.getCol();

                // Each column is painted with its own back colour, where 0 means white. The offset
                // accumulates column widths: 63 then 80 leaves an offset of 143.
                for(int x = col; x <= lastCol; x++){
                  int backColor    = model.getCellView(row, x).backColor; 
                  backColor    = (backColor == 0) ? 0xFFFFFFFF : backColor;
                  int hcurr        = model.getRowPixelPosition(x+1) - model.getRowPixelPosition(x) - 1; 
                  g.drawRect(offset, 0 , offset + hcurr , height-1, CellRenderer.obtainPaint(backColor));
                  offset+= hcurr;                            
                }
                // the text is laid out over all painted columns
                width = offset;
              }
              // Width is either the cell width or the total painted width of the spanned columns.
              db.setWidth(width);
              db.setHeight(height);
              db.draw(g);

              dest.endRecording();
            }
          }
        }

        // Covers an unmerged cell with no value, no renderer or no style.
        if (dest == null) // if we still don't have anything
        {
          dest = EMPTY_PICTURE; 
        }
      }
    }

    return dest;
  }

  // numeric or formula cells whose value has a fractional part
  private static boolean hasDecimalPoint(final FormulaCell value) {
    // BigDecimal of a double gives its exact expansion, so 3.0 prints "3" with no point while 2.5
    // prints "2.5".
    return (value.getLastRow() == 0 || value.getLastRow() == 2)
        && new BigDecimal(value.getDoubleValue()).toPlainString().indexOf(".") != -1;
  }
}
