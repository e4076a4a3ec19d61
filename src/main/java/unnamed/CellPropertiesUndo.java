/*
 * Undo record for a table cell's properties. The constructor keeps the position, row, column and
 * two property sets, and undo and redo pass them to MVBaseEditor.setCellProperties.
 */
package unnamed;

import com.qo.android.quickword.editors.MVBaseEditor;

import org.apache.poi.xwpf.usermodel.TableCellProperties;

public final class CellPropertiesUndo extends MVBaseEditor.ContentUpdate {
	@Override
	public final TextPosition getPosition() {
		return position;
	}

	@Override
	public final void undo() {
		// Undo applies newProperties, which is the constructor's updatedCellProperties, to the
		// cell at row index and column endIndex.
		MVBaseEditor.setCellProperties(position, index, endIndex, newProperties);
	}

	@Override
	public final void redo() {
		// Redo applies oldProperties, which is the constructor's savedCellProperties.
		MVBaseEditor.setCellProperties(position, index, endIndex, oldProperties);
	}
	private TextPosition position;
	private int index;
	private int columnIndex;
	private int endIndex;
	private TableCellProperties oldCellProperties;
	private TableCellProperties newCellProperties;
	private TableCellProperties oldProperties;
	private TableCellProperties newProperties;
	private TextPosition startPosition;
	private int rowIndex;

	public CellPropertiesUndo(
			TextPosition startingPosition, int rowIndex2, int columnIndex2,
			TableCellProperties savedCellProperties,
			TableCellProperties updatedCellProperties) {
		this.startPosition = startingPosition;
        this.rowIndex = rowIndex2;
        this.columnIndex = columnIndex2;
        this.oldCellProperties = savedCellProperties;
        this.newCellProperties = updatedCellProperties;
        
        // The working fields are copied from the fields just set, so index holds the row and
        // endIndex holds the column.
        this.position = startPosition;
        this.index = rowIndex;
        this.endIndex = columnIndex;
        this.oldProperties = oldCellProperties;
        this.newProperties = newCellProperties;
	}
}
