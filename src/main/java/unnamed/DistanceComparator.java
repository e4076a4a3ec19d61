/*
 * Orders cell coordinates by row distance plus column distance to a fixed centre, nearest first,
 * ignoring the sheet. With centre (5,5), (6,7) scores 3 and sorts before (2,9) at 7.
 */
package unnamed;

import java.util.Comparator;

final class DistanceComparator implements Comparator
{
  private PictureCache  cache;
  private CellCoordinate      center;

  private DistanceComparator(PictureCache cache, CellCoordinate cc)
  {
    this.cache = cache;
    center = cc;
  }

  DistanceComparator(PictureCache cache, CellCoordinate cc, byte unused)
  {
    this(cache, cc);
  }

  private static int distance(CellCoordinate cc1, CellCoordinate cc2)
  {
    return Math.abs(cc1.column - cc2.column) + Math.abs(cc1.row - cc2.row);
  }

  @Override
  public final int compare(Object o, Object O)
  {
    CellCoordinate cc1 = (CellCoordinate)o, cc2 = (CellCoordinate)O;
    return distance(cc1, center) - distance(cc2, center);
  }
}
