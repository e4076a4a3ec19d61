/*
 * Plain data holder with no behaviour: its users keep current, count and the two untyped lists in
 * step themselves.
 */
package unnamed;

import java.util.ArrayList;

/** The numbered paragraphs of one list, in order, with the counters of each. */
public final class SectionInfo {

    /** The counters of the last numbered paragraph. */
    public LevelEntry current;
    /** How many of the entries are in use; rewinding lowers it and later ones are overwritten. */
    public int count;
    public final ArrayList entries = new ArrayList();
    public final ArrayList paragraphs = new ArrayList();
}
