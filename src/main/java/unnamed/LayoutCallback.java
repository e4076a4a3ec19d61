/*
 * Listener for document block changes. Only onBlocksChanged must be implemented; the table, cell
 * and row hooks default to doing nothing, so implementers override just the ones they need.
 */
package unnamed;

import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableCell;
import org.apache.poi.xwpf.usermodel.XTableRow;

/** Hears of the blocks of a document as they are read or changed. */
public interface LayoutCallback {

    /** A block came in at the position, after {@code before} (null when the change is an insert). */
    void onBlocksChanged(XPOIBlock before, TextPosition position, XPOIBlock after);

    default void onTable(TextPosition position, XTable table) {
    }

    default void onCell(TextPosition position, XTable table, XTableCell cell) {
    }

    default void onRow(TextPosition position, XTable table, XTableRow row) {
    }
}
