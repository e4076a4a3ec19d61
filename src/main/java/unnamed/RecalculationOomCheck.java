/*
 * Reads the static Document2.recalculationOutOfMemory flag each time it is called, and holds no
 * state of its own.
 */
package unnamed;

/**
 * Tells whether the last recalculation of the workbook (Document2.commitChanges) ran out of
 * memory, so the sheet screen can say the results may be incomplete.
 */
final class RecalculationOomCheck
{
  boolean occurred()
  {
    return Document2.recalculationOutOfMemory;
  }
}
