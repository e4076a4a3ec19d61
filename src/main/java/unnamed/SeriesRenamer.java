/*
 * Renames chart series references after a sheet gets a new name.
 */
package unnamed;

import java.util.Set;

public interface SeriesRenamer
{
    void renameSeries(Set hashcodes, int sheetIndex, String newName);
}
