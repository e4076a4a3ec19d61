/*
 * Pairs a formula cell's key with the set of cell keys it has read; the HashSet keeps each key
 * once however often it is read.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import org.apache.poi.ss.formula.CellKey;

/**
 * A formula cell under evaluation and the cells (CellKeys) it has read so far.
 */
public final class DependencyEntry {

    public final CellKey cell;
    public final Set refs = new HashSet();

    public DependencyEntry(CellKey cell) {
        this.cell = cell;
    }
}
