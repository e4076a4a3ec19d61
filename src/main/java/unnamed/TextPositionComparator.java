/*
 * Orders TextPosition objects in document order by walking their levels from the outermost,
 * comparing item, then row, then cell, then cursor offset. The first differing field decides; e.g.
 * two positions in block 3, row 1 with cells 2 and 4 compare as -1.
 */
package unnamed;

import java.util.Comparator;

final class TextPositionComparator implements Comparator {
    TextPositionComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        TextPosition first = (TextPosition) o1;
        TextPosition second = (TextPosition) o2;

        int result = 0;
        // Levels are indexed by the first position's depth.
        for (int i = 0; i < first.levels.length; ++i) {
            TextPositionLevel firstLevel = first.levels[i];
            TextPositionLevel secondLevel = second.levels[i];

            if (firstLevel.itemIdx < secondLevel.itemIdx) {
                result = -1;
            } else if (firstLevel.itemIdx > secondLevel.itemIdx) {
                result = 1;
            } else if (firstLevel.rowIdx < secondLevel.rowIdx) {
                result = -1;
            } else if (firstLevel.rowIdx > secondLevel.rowIdx) {
                result = 1;
            } else if (firstLevel.cellIdx < secondLevel.cellIdx) {
                result = -1;
            } else if (firstLevel.cellIdx > secondLevel.cellIdx) {
                result = 1;
            } else if (firstLevel.cursorPos < secondLevel.cursorPos) {
                result = -1;
            } else if (firstLevel.cursorPos > secondLevel.cursorPos) {
                result = 1;
            } else {
                result = 0;
            }

            // Stops at the first level that differs.
            if(result !=0 || i == second.levels.length) {
                break;
            }
        }
        return result;
    }
}
