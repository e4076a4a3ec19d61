/*
 * Identifies a cursor location as a path through nested tables: levels[0] is the top-level block,
 * each outer level gives the item plus the row and cell entered, and the last level gives the item
 * and the cursor offset. The constructors copy levels and call validate, which requires cursorPos
 * on the last level only and row and cell on every other level, with -1 meaning unset. Equality
 * and hashing compare the levels element by element, and POSITION_COMPARATOR orders positions in
 * document order.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

@SuppressWarnings("unchecked")
public final class TextPosition {
    /**
     * Raw-typed comparator, which is why unchecked warnings are suppressed on the class.
     */
    public static final Comparator POSITION_COMPARATOR = new TextPositionComparator();

    // levels ordered from the outermost level (document block) to the innermost one (cursor level)
    final TextPositionLevel[] levels;

    /**
     * A single-level position in a top-level block.
     */
    public TextPosition(final int itemIdx, final int cursorPos) {
        levels = new TextPositionLevel[]{new TextPositionLevel(itemIdx, -1, -1, cursorPos)};
        validate(this);
    }

    /**
     * Wraps an inner position under a new outer level; e.g. new TextPosition(3, 1, 2, new
     * TextPosition(0, 5)) is block 3, row 1, cell 2, item 0, cursor 5, with depth 2.
     */
    public TextPosition(final int itemIndex, final int rowIndex, final int cellIndex, final TextPosition textPosition) {
        levels = new TextPositionLevel[textPosition.levels.length + 1];
        levels[0] = new TextPositionLevel(itemIndex, rowIndex, cellIndex, -1);
        copyLevels(textPosition, levels, 1);
        validate(this);
    }

    private TextPosition(final TextPosition pos) {
        levels = new TextPositionLevel[pos.levels.length];
        copyLevels(pos, levels, 0);
        validate(this);
    }

    public TextPosition(TextPosition pos, int newCursorPos) {
        this(pos);
        // Only the innermost level changes; every outer level keeps its copied values.
        levels[levels.length - 1] = new TextPositionLevel(levels[levels.length - 1].itemIdx, levels[levels.length - 1].rowIdx, levels[levels.length - 1].cellIdx, newCursorPos);
        validate(this);
    }

    public TextPosition(final TextPosition pos, final int newItemIndex, final int newCursorPos) {
        this(pos);
        levels[levels.length - 1] = new TextPositionLevel(newItemIndex, levels[levels.length - 1].rowIdx, levels[levels.length - 1].cellIdx, newCursorPos);
        validate(this);
    }

    public static TextPosition withItem(final TextPosition pos, final int level, final int itemIdx) {
        final TextPosition tp = new TextPosition(pos);
        // The new level has no row or cell and cursor 0, so it fits only as the last level, and
        // the result does not pass through validate.
        tp.levels[level] = new TextPositionLevel(itemIdx, -1, -1, 0);
        return tp;
    }

    public static TextPosition withCell(final TextPosition pos, final int level, final int rowIdx, final int cellIdx) {
        final TextPosition tp = new TextPosition(pos);
        tp.levels[level] = new TextPositionLevel(tp.levels[level].itemIdx, rowIdx, cellIdx, tp.levels[level].cursorPos);
        return tp;
    }

    private static void copyLevels(final TextPosition src, final TextPositionLevel[] dst, int offset) {
        for (int i = 0; i < src.levels.length; ++i) {
            dst[i + offset] = new TextPositionLevel(src.levels[i].itemIdx, src.levels[i].rowIdx, src.levels[i].cellIdx,
                    src.levels[i].cursorPos);
        }
    }

    /**
     * Returns true whenever it returns; every broken rule throws IllegalStateException.
     */
    private static boolean validate(final TextPosition pos) {
        if (pos.levels == null || pos.levels.length <= 0) {
            throw new IllegalStateException("No data in textPosition");
        }

        final int lastLevel = pos.levels.length - 1;
        final TextPositionLevel last = pos.levels[lastLevel];
        if (last.cursorPos == -1) {
            throw new IllegalStateException("cursor pos isn't specified on last level: " + lastLevel);
        }

        if (last.cellIdx != -1) {
            throw new IllegalStateException("cellIdx is specified in last level: " + lastLevel);
        }
        if (last.rowIdx != -1) {
            throw new IllegalStateException("rowIdx is specified in last level: " + lastLevel);
        }

        for (int i = 0; i < pos.levels.length - 1; ++i) {
            final TextPositionLevel level = pos.levels[i];

            if (level.cursorPos != -1) {
                throw new IllegalStateException("cursor is specified on not last level: " + i + " of " + pos.levels.length);
            }

            if (level.cellIdx == -1) {
                throw new IllegalStateException("cell idx isn't specified on not last level: " + i + " of " + pos.levels.length);
            }
            if (level.rowIdx == -1) {
                throw new IllegalStateException("row idx isn't specified on not last level: " + i + " of " + pos.levels.length);
            }
        }

        return true;
    }

    public static TextPosition withParentCell(TextPosition parentPosition, int rowIdx, int cellIdx) {
        // levels.length - 2 is the table level directly enclosing the cursor level, so this needs
        // depth of at least 2.
        return TextPosition.withCell(parentPosition, parentPosition.levels.length - 2, rowIdx, cellIdx);
    }

    public final int getCursorPos() {
        return levels[levels.length - 1].cursorPos;
    }

    public final int getItemIdx(final int level) {
        return levels[level].itemIdx;
    }

    public final boolean isNested() {
        return levels.length > 1;
    }

    public final int getDepth() {
        return levels.length;
    }

    public final int getCellIdx(final int level) {
        return levels[level].cellIdx;
    }

    public final int getLastItemIdx() {
        return levels[levels.length - 1].itemIdx;
    }

    public final int getRowIdx(final int level) {
        return levels[level].rowIdx;
    }

    public final int getParentRowIdx() {
        // Same depth rule as withParentCell: on a single-level position the index is -1 and the
        // array access throws.
        return levels[levels.length - 2].rowIdx;
    }

    public final int getParentCellIdx() {
        return levels[levels.length - 2].cellIdx;
    }

    @Override
    public final boolean equals(final Object o) {
        boolean res;
        if (this == o) {
            res = true;
        } else if (o == null || getClass() != o.getClass()) {
            res = false;
        } else {
            final TextPosition textPosition = (TextPosition) o;
            res = Arrays.equals(levels, textPosition.levels);
        }
        return res;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(levels);
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < levels.length - 1; ++i) {
            builder.append(" :").append(levels[i].itemIdx).append("[").append(levels[i].cellIdx).append("]");
        }
        // E.g. block 3, cell 2, item 0, cursor 5 prints " :3[2] :0 - 5"; row indices are not
        // printed.
        builder.append(" :").append(levels[levels.length - 1].itemIdx).append(" - ").append(levels[levels.length - 1].cursorPos);
        return builder.toString();
    }
}
