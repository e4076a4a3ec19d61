package unnamed;

import java.util.List;

/**
 * Matches of one block, anchored at the block's start position; ranges hold offsets relative to
 * that block.
 */
public final class MatchGroup {
    /**
     * The cursor position of the start of the block the group of matches covers
     */
    public TextPosition position;

    /**
     * List of MatchRanges - once per item in the group, holding text subrange indexes
     * of all matches for the group.
     */
    public List ranges;

	public MatchGroup(final TextPosition position, final List ranges) {
		this.position = position;
		this.ranges = ranges;
	}
}
