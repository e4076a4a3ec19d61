/*
 * Undo record for table-level properties at a position, storing the saved and updated property
 * sets. Both directions call MVBaseEditor.resetTableProperties with the stored position.
 */
package unnamed;

import com.qo.android.quickword.editors.MVBaseEditor;

import org.apache.poi.xwpf.usermodel.XTableProperties;

public final class TableRowPropertiesUndo extends MVBaseEditor.ContentUpdate {
	private TextPosition position;
	private XTableProperties oldProperties;
	private XTableProperties newProperties;
	private TextPosition startPosition;
	private XTableProperties savedProperties;
	private XTableProperties updatedProperties;

	public TableRowPropertiesUndo(
			TextPosition startingPosition, XTableProperties savedProperties2,
			XTableProperties updatedProperties2) {
		position = startingPosition;
		oldProperties = savedProperties2;
		newProperties = updatedProperties2;
		startPosition = startingPosition;
		savedProperties = savedProperties2;
		updatedProperties = updatedProperties2;
	}

	@Override
	public final TextPosition getPosition() {
		return position;
	}

	@Override
	public final void undo() {
		// Undo resets the table to newProperties, which is the constructor's updatedProperties2.
		MVBaseEditor.resetTableProperties(position, newProperties);
	}

	@Override
	public final void redo() {
		// Redo resets it to oldProperties, which is the constructor's savedProperties2.
		MVBaseEditor.resetTableProperties(position, oldProperties);
	}
}
