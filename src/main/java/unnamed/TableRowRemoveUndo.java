/*
 * Table row undo record holding a row object, its index, its table and a position for the
 * MVBaseEditor calls.
 */
package unnamed;

import com.qo.android.quickword.editors.MVBaseEditor;

import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableRow;

public final class TableRowRemoveUndo extends MVBaseEditor.ContentUpdate {

	@Override
	public final TextPosition getPosition() {
		return position;
	}

	@Override
	public final void undo() {
		// Undo deletes the row at rowIndexCopy; redo inserts the same row object passed to the
		// constructor at that index again.
		MVBaseEditor.deleteRow(table, position, rowIndexCopy);
	}

	@Override
	public final void redo() {
		MVBaseEditor.insertRow(table, position, rowSnapshot, rowIndexCopy);
	}

	private TextPosition position;
	private int rowIndex;
	private XTableRow row;
	private XTable table;
	private int rowIndexCopy;
	private XTableRow rowSnapshot;

	public TableRowRemoveUndo(int rowIndex, XTableRow row, XTable table, TextPosition position) {
		this.rowIndex = rowIndex;
		this.row = row;
		this.table = table;
		this.position = position;
		
		this.rowIndexCopy = rowIndex;
		this.rowSnapshot = row;
	}
}
