/*
 * Holds four public boolean flags, all false at construction, which callers set directly and which
 * the four CellFlags getters return with no further logic.
 */
package unnamed;

/**
 * Mutable holder of four flags exposed through CellFlags.
 */
public final class CellFlags2 implements CellFlags {

    /**
     * The fields are public and not synchronized, so a write is seen by the next getter call on
     * the same thread.
     */
    public boolean locked = false;

    public boolean hidden = false;

    public boolean wrapText = false;

    public boolean shrinkToFit = false;

    @Override
    public final boolean isHidden() {
        return locked;
    }

    @Override
    public final boolean isLocked() {
        return hidden;
    }

    @Override
    public final boolean isMerged() {
        return wrapText;
    }

    @Override
    public final boolean isGrouped() {
        return shrinkToFit;
    }
}
