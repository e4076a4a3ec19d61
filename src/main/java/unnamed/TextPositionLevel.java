/*
 * Holds one immutable step of a TextPosition path: an item index with the row and cell entered at
 * that level, or a cursor offset when it is the last level, with -1 marking an unset field. equals
 * compares all four fields, and hashCode mixes itemIdx, cellIdx and cursorPos.
 */
package unnamed;

final class TextPositionLevel {
    public final int rowIdx;
    public final int cellIdx;
    public final int cursorPos;
    public final int itemIdx;

    /**
     * The cursorIdx argument is stored as cursorPos.
     */
    TextPositionLevel(int itemIdx, int rowIdx, int cellIdx, int cursorIdx) {
        this.rowIdx = rowIdx;
        this.cellIdx = cellIdx;
        this.cursorPos = cursorIdx;
        this.itemIdx = itemIdx;
    }

    @Override
    public final boolean equals(Object o) {
        boolean retVal;
        if (this == o) {
            retVal = true;
        } else if (o == null || getClass() != o.getClass()) {
            retVal = false;
        } else {
            TextPositionLevel level = (TextPositionLevel) o;
            if (rowIdx != level.rowIdx) {
                retVal = false;
            } else if (cellIdx != level.cellIdx) {
                retVal = false;
            } else if (cursorPos != level.cursorPos) {
                retVal = false;
            } else if (itemIdx != level.itemIdx) {
                retVal = false;
            } else {
                retVal = true;
            }
        }
        return retVal;
    }

    @Override
    public final int hashCode() {
        int res = itemIdx;
        res = 31 * res + cellIdx;
        res = 31 * res + cursorPos;
        return res;
    }

    @Override
    public final String toString() {
        return "itemIdx: " + itemIdx + ", rowIdx: " + rowIdx + ", cellIdx: " + cellIdx + ", cursorPos: "
                + cursorPos;
    }
}
