/*
 * Table row undo record that captures the row present at the given index when it is built.
 */
package unnamed;

import com.qo.android.quickword.editors.MVBaseEditor;

import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableRow;

public final class TableRowInsertUndo extends MVBaseEditor.ContentUpdate {

	@Override
	public final TextPosition getPosition() {
		return position;
	}

	@Override
	public final void undo() {
		// Undo inserts the captured row back at that index; redo deletes the row there.
		MVBaseEditor.insertRow(table, position, row, undoRowIndex);
	}

	@Override
	public final void redo() {
		MVBaseEditor.deleteRow(table, position, undoRowIndex);
	}

	private TextPosition position;
	private int rowIndex;
	private XTable table;
	private int undoRowIndex;
	private XTableRow row;

	public TableRowInsertUndo(int undoRowIndex, XTable table,
			TextPosition startingPosition) {
		this.rowIndex = undoRowIndex;
		this.table = table;
		this.position = startingPosition;
		
		this.undoRowIndex = rowIndex;
		// The row must exist at construction time, or the list lookup throws.
		this.row = (XTableRow) table.getRows().get(rowIndex);
	}
}
