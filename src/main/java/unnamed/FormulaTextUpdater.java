/*
 * Writes a reference to a picked cell range into the formula bar; it runs on the Quicksheet
 * handler after a point change. A prefix (separator, '+', '=' or none) is chosen from the text
 * before the cursor. The reference inserted last is then cut out so that successive picks replace
 * each other, and the new text is inserted with the cursor moved past it. Nothing happens when the
 * picked range contains the selected cell.
 */
package unnamed;

import android.text.Editable;

final class FormulaTextUpdater implements Runnable {
	private CellFormulaEditor editor;
	private CellRange cell;

	FormulaTextUpdater(CellFormulaEditor _editor, CellRange _param) {
		editor = _editor;
		cell = _param;
	}

	@Override
	public final void run() {
		CellFormulaEditor self = editor;
		CellRange cellProps = cell;
		// Skips picks that contain the selection's top-left cell, so that cell's formula is never
		// given a reference to itself.
		if (self.formulaBar != null
				&& self.formulaBar.getSheetController() != null
				&& (!(cellProps.containsCell (self.formulaBar.getSheetController().getSheetModel().selection.firstColumn, self.formulaBar.getSheetController().getSheetModel().selection.firstRow)))) {

			int cursorPosition = self.formulaBar.getCursorPosition();
			if (cursorPosition >= 0) {
				String tempText = "";
				String formulaBarText = self.formulaBar.getEditBar().getText().toString();
				// Needs the cursor at 2 or more. A letter or digit before it means a name or
				// reference just ended, so a joining character may be needed.
				if (formulaBarText.length() > 0 && cursorPosition - 1 > 0) {
					char incodedKeyData = formulaBarText.charAt(cursorPosition - 1);
					if (Character.isDigit(incodedKeyData) || Character.isLetter(incodedKeyData)) {
						boolean functionname = false;
						// Scans from the cursor back to index 1 for '('. Example: "=SUM(A1" with
						// the cursor at 7 finds '(' at 4, so the separator is used.
						for (int i = cursorPosition; i > 0; i--) {
							if (i < formulaBarText.length() && formulaBarText.charAt(i) == '(') {
								functionname = true;
								break;
							}
						}
						if (functionname) {
							tempText = tempText + FormulaUtil.getListSeparator();
						} else if ((cellProps.firstColumn == cellProps.lastColumn)
								&& (cellProps.firstRow == cellProps.lastRow)) {
							tempText = "+";
						}
					}
				} else {
					// Empty text or a cursor at 0 or 1 starts a formula with '='. The exception is
					// a cursor right after a leading '=', which already exists.
					tempText = "=";
					if (formulaBarText.length() > 0 && cursorPosition - 1 == 0 && formulaBarText.charAt(0) == '=') {
						tempText = "";
					}
				}
				self.formulaText = tempText + cellProps.toReferenceString();
				// True for a whole-column or whole-row pick.
				boolean isColumnDialog = !cellProps.isSingleCell() && cellProps.firstRow == 0 && cellProps.lastRow == CellRange.maxRow && cellProps.firstColumn == cellProps.lastColumn
						|| (!cellProps.isSingleCell() && cellProps.firstColumn == 0 && cellProps.lastColumn == CellRange.maxColumn && cellProps.firstRow == cellProps.lastRow);
				// A single-cell pick with no pending action, or a whole row or column, clears the
				// last insertion. That text stays in the bar and the new reference is added after
				// it.
				if ((cellProps.isSingleCell() && !self.sheetHost.getActiveView().hasPendingAction()) || isColumnDialog) {
					self.lastInsertedFormula = null;
				}
				if (self.lastInsertedFormula != null) {
					String editText = self.formulaBar.getEditBar().getText().toString();
					int maxLength = editText.length();
					StringBuilder replaceTextBuilder = new StringBuilder();
					// Keeps the text before the last match and the text after it. Example:
					// "=A1+B2" with the last insertion "+B2" found at 3 becomes "=A1". A match at
					// 0 or no match leaves the text whole.
					int rangeStartIndex = CellFormulaEditor.findMatchIndex(editText, self.lastInsertedFormula, maxLength);
					int startIndex = self.lastInsertedFormula.length() + rangeStartIndex;
					if (rangeStartIndex > 0) {
						replaceTextBuilder.append(editText.substring(0, rangeStartIndex));
						if (startIndex < editText.length()) {
							replaceTextBuilder.append(editText.substring(startIndex));
						}
					} else {
						replaceTextBuilder.append(editText);
					}
					String replaceText = replaceTextBuilder.toString();
					self.formulaBar.getEditBar().setText(replaceText);
					// Measured on the text before the cut, so the new reference goes where the old
					// one began. No match puts it at the end.
					cursorPosition = CellFormulaEditor.findMatchIndex(editText, self.lastInsertedFormula, editText.length());
					if (cursorPosition == -1) {
						cursorPosition = editText.indexOf(')');
						cursorPosition = editText.length();
					}
					String listSeprator = "" + FormulaUtil.getListSeparator();
					// The first character of formulaText is dropped when it is a separator and the
					// replaced text did not start with one, so the separator does not show up
					// twice.
					if (!self.lastInsertedFormula.startsWith(listSeprator) && self.formulaText.startsWith(listSeprator)) {
						self.formulaText = self.formulaText.substring(1);
					}
				}
				self.lastInsertedFormula = self.formulaText;
				Editable text = self.formulaBar.getEditBar().getText();
				// An active selection in the formula bar, or else in the inline editor, is
				// replaced by formulaText without its first character.
				if (self.formulaBar.isSelectionActive()) {
					text.delete(self.formulaBar.getSelectionStart(), self.formulaBar.getSelectionEnd());
					text.insert(self.formulaBar.getSelectionStart(), self.formulaText.substring(1));
					self.formulaBar.getEditBar().setSelection(self.formulaBar.getSelectionStart());
				} else if (self.formulaEditor.getEditorView().hasSelection()) {
					text.delete(self.formulaEditor.getEditorView().getSelectionStart(), self.formulaEditor.getEditorView().getSelectionEnd());
					text.insert(self.formulaEditor.getEditorView().getSelectionStart(), self.formulaText.substring(1));
					self.formulaEditor.getEditorView().setSelection(self.formulaEditor.getEditorView().getSelectionStart());
				} else {
					text.insert(cursorPosition, self.formulaText);
				}
				// Moves the cursor past the inserted text and records the picked range as the last
				// edited one.
				cursorPosition += self.formulaText.length();
				self.formulaBar.setCursorPosition(cursorPosition);
				self.lastEditedCell = cellProps;
			}
		}
	}
}
