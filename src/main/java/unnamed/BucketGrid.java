package unnamed;

import java.util.Vector;

/**
 * Holds one bucket per row and one bucket per column.
 */
public final class BucketGrid
{
   public Vector[] rowBuckets;
   public Vector[] columnBuckets;

   private int columns;
   private int rows;

   public BucketGrid(int columnSize, int rowSize)
   {
      // The sizes only fix the array lengths; every bucket starts as null.
      columns = columnSize;
      rows = rowSize;
      rowBuckets = new Vector[rows];
      columnBuckets = new Vector[columns];
   }
}
