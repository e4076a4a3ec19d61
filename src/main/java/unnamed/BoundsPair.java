/*
 * Mutable holder pairing a start and an end CellAddress2, both public.
 */
package unnamed;

public final class BoundsPair {
  public CellAddress2 start;
  public CellAddress2 end;

  public BoundsPair(CellAddress2 cellAddress0, CellAddress2 cellAddress1) {
    super();
    start = cellAddress0;
    end = cellAddress1;
  }
}
