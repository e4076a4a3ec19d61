/*
 * Handles the Yes answer of the replace-cell prompt. It calls insertFunction, which in that
 * no-focus state replaces the cell's formula with a fresh function call.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmReplaceListener implements DialogInterface.OnClickListener {
	private CellFormulaEditor editor;
	private FunctionEntry functionItem;

	ConfirmReplaceListener(CellFormulaEditor _editor, FunctionEntry _fci) {
		editor = _editor;
		functionItem = _fci;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		editor.insertFunction(functionItem);
	}
}
