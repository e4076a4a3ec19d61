/*
 * Holds a cell's sheet, row and column plus two long keys; every field except sheet is public and
 * mutable.
 */
package unnamed;

public final class CellAddress2 {
  private int sheet;
  public int row;
  public int col;
  public long minKey;
  public long maxKey;

  public CellAddress2(int sheetVar, int rowVar, int colVar, long minVar, long maxVar) {
    super();
    sheet = sheetVar;
    row = rowVar;
    col = colVar;
    minKey = minVar;
    maxKey = maxVar;
  }

  public final int getRow() {
    return row;
  }

  public final long getMinKey() {
    return minKey;
  }

  public final int getCol() {
    return col;
  }

  public final long getMaxKey() {
    return maxKey;
  }

  public final int getSheet() {
    return sheet;
  }

  /**
   * Because sheet is not compared, the same row, column and keys on two different sheets are
   * equal.
   */
  @Override
  public final boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    CellAddress2 other = (CellAddress2) obj;
    if (col != other.col) {
      return false;
    }
    if (minKey != other.minKey) {
      return false;
    }
    if (maxKey != other.maxKey) {
      return false;
    }
    if (row != other.row) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Accumulates in a long, and the cast keeps the low 32 bits: col 1, keys 0 and 0, row 2 give
    // 1, 32, 992, 30752, 953314.
    long result = 1L;
    result = 31L * result + col;
    result = 31L * result + minKey;
    result = 31L * result + maxKey;
    result = 31L * result + row;
    return (int) result;
  }
}
