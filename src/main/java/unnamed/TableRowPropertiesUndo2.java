/*
 * Undo record for one table row's properties. The constructor takes a snapshot of the row's
 * current properties from the table, and undo and redo switch the row between that snapshot and
 * the properties passed in.
 */
package unnamed;

import com.qo.android.quickword.editors.MVBaseEditor;

import org.apache.poi.xwpf.usermodel.TableRowProperties;
import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableRow;

public final class TableRowPropertiesUndo2 extends MVBaseEditor.ContentUpdate {
	private TextPosition position;
	private int rowIndexCopy;
	private TableRowProperties oldProperties;
	private TableRowProperties newProperties;
	private XTable table;
	private TableRowProperties savedProperties;
	private TextPosition startPosition;
	private int rowIndex;

	public TableRowPropertiesUndo2(
			TextPosition startingPosition,
			int rowIndex,
			TableRowProperties properties,
			XTable table2) {
		position = startingPosition;
		rowIndexCopy = rowIndex;
		oldProperties = properties;
		table = table2;
		
		startPosition = startingPosition;
		this.rowIndex = rowIndex;
		newProperties = properties;
		// Read at construction time, so undo restores whatever the row held then; a missing row
		// index makes the lookup throw.
		savedProperties = ((XTableRow) table.getRows().get(rowIndex))
                .getRowProperties();
	}

	@Override
	public final TextPosition getPosition() {
		return position;
	}

	@Override
	public final void undo() {
		// Both directions address the row through rowIndexCopy and the stored position.
		MVBaseEditor.setRowProperties(position, rowIndexCopy, savedProperties);
	}

	@Override
	public final void redo() {
		MVBaseEditor.setRowProperties(position, rowIndexCopy, oldProperties);
	}
}
