/*
 * An immutable triple that locates a pixel position on one sheet of the workbook and is passed
 * around as a single value.
 */
package unnamed;

/**
 * A point on a sheet of the workbook, in the sheet's pixels: the sheet's index, x and y.
 */
public final class CellPoint
  {
    public final int sheetIndex;
    
    public final int x;
    
    public final int y;
    
    public CellPoint(final int sheetIndex,
                     final int x,
                     final int y)
      {
        this.sheetIndex = sheetIndex;
        this.x = x;
        this.y = y;
      }
  }
