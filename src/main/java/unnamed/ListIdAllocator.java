/*
 * Holds one list as paragraphs refer to it: a list id and its level overrides. Overrides are kept
 * in the order they are added by the reader through add or first asked for through getOverride.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of a .doc as paragraphs name it (LFO, by its 1-based index ilfo): the list definition it
 * takes (lsid) and the levels it overrides.
 */
public final class ListIdAllocator {

    private final int listId;
    private final List<ParagraphListRef> overrides = new ArrayList<ParagraphListRef>();

    public ListIdAllocator(int listId) {
        this.listId = listId;
    }

    public Integer getListId() {
        return Integer.valueOf(listId);
    }

    public ParagraphListRef[] getLevels() {
        return overrides.toArray(new ParagraphListRef[overrides.size()]);
    }

    void add(ParagraphListRef override) {
        overrides.add(override);
    }

    /** The override of the (0-based) level, made when there is none yet. */
    public ParagraphListRef getOverride(int level) {
        // A linear search in which the first override with the level wins.
        for (ParagraphListRef override : overrides) {
            if (override.getLevel() == level) {
                return override;
            }
        }
        ParagraphListRef override = new ParagraphListRef(level);
        // The new override is kept, so getLevels includes it and it is written out with the
        // others.
        overrides.add(override);
        return override;
    }
}
