/*
 * Undo record for replacing the table cell at rowIndex and columnIndex; the caller fills the
 * public fields before the record is used.
 */
package unnamed;

import com.qo.android.quickword.editors.MVBaseEditor;

import org.apache.poi.xwpf.usermodel.XTableCell;

public final class CellContentUndo extends MVBaseEditor.ContentUpdate {
      public int rowIndex;
      public int columnIndex;
      public XTableCell newCell;
      public XTableCell oldCell;
      public TextPosition position;

      public CellContentUndo() {
    	  super();
    	  type = MVBaseEditor.ContentUpdate.CUType.EDIT_TABLE;
      }

      @Override
      public final TextPosition getPosition() {
        return position;
      }

      @Override
      public final void undo() {
        // Undo removes the cell in that slot when oldCell is set, then inserts newCell there;
        // either cell may be null, so a record can describe a pure insert or a pure delete.
        if (oldCell != null) {
          MVBaseEditor.deleteCell(position, rowIndex, columnIndex);
        }

        if (newCell != null) {
        	MVBaseEditor.insertCell(position, newCell, rowIndex, columnIndex);
        }
      }

    @Override
    public final void redo() {
        // Redo mirrors undo: it removes the cell when newCell is set and inserts oldCell.
        if (newCell != null) {
            MVBaseEditor.deleteCell(position, rowIndex, columnIndex);
        }

        if (oldCell != null) {
        	MVBaseEditor.insertCell(position, oldCell, rowIndex, columnIndex);
        }
    }

}
