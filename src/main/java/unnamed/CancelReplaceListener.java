/*
 * Handles the No answer of the replace-cell prompt: closes the dialog, cancels the formula edit
 * and puts the text of the selection's top-left cell back into the formula bar.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelReplaceListener implements DialogInterface.OnClickListener {
	private CellFormulaEditor editor;

	CancelReplaceListener(CellFormulaEditor _editor) {
		editor = _editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		editor.quicksheet.cancelFormulaEdit();
		editor.formulaBar.setText((CharSequence) editor.sheetHost.getEditorContext().getCellText(editor.sheetHost.getSheetModel().selection.firstRow, editor.sheetHost.getSheetModel().selection.firstColumn));
	}
}
