/*
 * Holds a numbered paragraph's list level with the counter values of that level and every level
 * above it.
 */
package unnamed;

import java.util.ArrayList;

/** A numbered paragraph's level and the counters of its levels, outermost first. */
public final class LevelEntry {

    public final int level;
    public final ArrayList values;

    public LevelEntry(int level, ArrayList values) {
        this.level = level;
        this.values = values;
    }
}
