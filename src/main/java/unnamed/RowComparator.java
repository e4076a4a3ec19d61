/*
 * Orders sheet rows by ascending index so that SheetWriter can sort them before writing.
 */
package unnamed;

import java.util.Comparator;

final class RowComparator implements Comparator {

    private SheetWriter owner;

    RowComparator(SheetWriter sheetWriter) {
        this.owner = sheetWriter;
    }

    @Override
    public final int compare(Object a, Object b) {
        Row rowA = (Row) a;
        Row rowB = (Row) b;
        // A null row is rejected with IllegalArgumentException.
        if (rowA == null || rowB == null) {
            throw new IllegalArgumentException("One of the arguments of compared is null!!");
        }
        // For example, indices 3 and 7 give -4.
        return rowA.getIndex() - rowB.getIndex();
    }
}
