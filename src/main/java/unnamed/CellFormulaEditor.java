/*
 * Inserts a chosen spreadsheet function into the cell being edited and appends cell references
 * picked on the sheet. onFunctionSelected either asks before replacing a formula the user is not
 * editing, with ConfirmReplaceListener and CancelReplaceListener carrying the answer, or calls
 * insertFunction directly. Picked ranges are posted to the Quicksheet handler as
 * FormulaTextUpdater runs. Those runs read and write the formulaText, lastInsertedFormula and
 * lastEditedCell fields kept here.
 */
package unnamed;

import android.text.SpannableString;

import com.qo.android.quicksheet.Quicksheet;

public final class CellFormulaEditor implements FunctionSelectedListener, PointListener {

	/**
	 * Looks up the panel, its editor context, the sheet model, the formula bar and the cell editor
	 * once. Later calls use these stored references, not fresh lookups on quicksheet.
	 */
	public CellFormulaEditor(Quicksheet quicksheet) {
		this.quicksheet = quicksheet;
		this.sheetHost = quicksheet.getSheetPanel();
		this.sheetLayout = quicksheet.getSheetPanel().getEditorContext();
		this.sheetModel = quicksheet.getSheetPanel().getSheetModel();
		this.formulaBar = quicksheet.getFormulaBar();
		this.formulaEditor = quicksheet.getSheetPanel().getCellEditor();
	}

	/**
	 * True only when the editor view, the editor context and its popup all exist and either the
	 * editor view or the popup has focus.
	 */
	private boolean isEditingCell() {
		return (this.sheetHost.getCellEditor().getEditorView() != null && this.sheetLayout != null && this.sheetLayout.editorPopup != null && (this.sheetHost.getCellEditor().getEditorView()
				.hasFocus() || this.sheetLayout.editorPopup.isFocused()));
	}

	/**
	 * A null cell returns true without reading the popup. Otherwise editorPopup must be non-null,
	 * and any text that is empty or lacks a leading '=' counts as not a formula.
	 */
	private boolean isNotFormula(CellRenderer cr) {
		return cr == null || this.sheetLayout.editorPopup.getText().length() <= 0 || !this.sheetLayout.editorPopup.getText().startsWith("=");
	}

	final void insertFunction(FunctionEntry functionEntry) {
		if (EditMode.isEditable()) {
			String functionName = functionEntry.name;
			String tempFormula = "=" + functionName + "()";
			CellRange sel = this.sheetModel.selection;
			CellCoordinate coord = new CellCoordinate(sel.firstColumn, sel.firstRow, this.sheetModel.getActiveSheetIndex());
			CellRenderer selectedCell = this.sheetModel.getCellViewOf(coord);
			// Set to 1 when plain non-formula text is being edited, or when the popup holds a
			// formula but lacks focus. In both cases a fresh "=NAME()" replaces the popup text.
			int newCellCondition = isEditingCell() && this.sheetLayout.editorPopup.getText().length() > 0 && !this.sheetLayout.editorPopup.getText().startsWith("=")
					|| (this.sheetLayout.editorPopup.getText().startsWith("=") && (!this.sheetLayout.editorPopup.isFocused())) ? 1 : 0;
			// The default cursor lands inside the parentheses: "=SUM()" has length 6, so the
			// cursor goes to 5, just after '('.
			int insertionPoint = tempFormula.length() - 1;
			// insert into the existing formula at the cursor
			if (!isNotFormula(selectedCell) && newCellCondition == 0 && !this.sheetLayout.editorPopup.getText().equals("")) {
				insertionPoint = this.sheetLayout.editorPopup.getCursorPosition();
				// A cursor at 0 is treated as the end of the text, so the function is appended.
				if (0 == insertionPoint) {
					insertionPoint = this.sheetLayout.editorPopup.getText().length();
				}
				String sheetLayoutText = this.sheetLayout.editorPopup.getText();
				StringBuilder tempFormulaBuilder = new StringBuilder(sheetLayoutText);
				// Example: popup "=A1" with the cursor at 3. The '1' before it is not '(', so the
				// separator goes in and the point becomes 4. "SUM()" then follows, and the point
				// moves by 5-1 to 8, inside the new parentheses.
				if (insertionPoint > 0 && tempFormulaBuilder.charAt(insertionPoint - 1) != '(') {
					tempFormulaBuilder.insert(insertionPoint, FormulaUtil.getListSeparator());
					insertionPoint += 1;
				}
				tempFormulaBuilder.insert(insertionPoint, tempFormula.substring(1));
				insertionPoint += tempFormula.substring(1).length() - 1;
				tempFormula = tempFormulaBuilder.toString();
			}
			this.sheetLayout.editorPopup.setText((CharSequence) tempFormula);
			this.sheetLayout.editorPopup.setCursorPosition(insertionPoint);
			FunctionHintToast toast = this.quicksheet.getPropertiesController();
			SpannableString ss = new SpannableString(functionEntry.syntax);
			toast.hintText.setText(ss);
			// The hint is posted only for non-empty syntax. Removing pending callbacks first keeps
			// the show runnable from being queued twice.
			if (!ss.toString().equals("")) {
				toast.handler.removeCallbacks(toast.showRunnable);
				toast.handler.post(toast.showRunnable);
			}
			this.quicksheet.showFormulaBar();
		}
	}

	@Override
	public final void onFunctionSelected(FunctionEntry functionEntry) {
		CellRange sel = this.sheetModel.selection;
		CellCoordinate coord = new CellCoordinate(sel.firstColumn, sel.firstRow, this.sheetModel.getActiveSheetIndex());
		CellRenderer selectedCell = this.sheetHost.getSheetModel().getCellViewOf(coord);
		// Asks only when nobody is editing and the selected cell's shown text matches a non-empty
		// formula in the popup. Any other case inserts at once.
		if (!isEditingCell() && this.sheetHost != null && selectedCell != null && this.sheetHost.isSameCellText(selectedCell) && (!isNotFormula(selectedCell))
				&& (!this.sheetHost.getEditorContext().editorPopup.getText().equals(""))) {
			DialogFactory.createBuilder(this.quicksheet).setMessage(this.quicksheet.getResources().getString(ResourceIds.stringId("replace_content_cell")))
					.setPositiveButton(android.R.string.yes, new ConfirmReplaceListener(this, functionEntry)).setNegativeButton(android.R.string.no, new CancelReplaceListener(this)).create()
					.show();
			return;
		}
		insertFunction(functionEntry);
	}

	@Override
	public final void onPointChanged(CellRange cellRange) {
		if (this.quicksheet != null) {
			// Posted rather than run inline, so the formula bar is updated later from the
			// Quicksheet handler's queue.
			this.quicksheet.getHandler().post(new FormulaTextUpdater(this, cellRange));
		}
	}

	/**
	 * Returns the start index of the last match, or -1 if there is none. Example: source "A1+A1",
	 * sub "A1": the first pass leaves 0, the second adds 2+1, giving 3. When source is longer than
	 * limit, only its first limit-1 characters are searched. An empty subString returns 0.
	 */
	public static int findMatchIndex(String source, String subString, int limit) {
		int foundIndex = -1;
		int subLength = 0;
		String tempString;
		if (source.length() > limit) {
			tempString = source.substring(0, limit - 1);
		} else {
			tempString = source;
		}
		if (tempString.indexOf(subString) != -1) {
			foundIndex = 0;
			// Every match in the remaining text, including one at index 0, is added to the
			// result.
			while (subString.length() > 0 && tempString.indexOf(subString) >= 0) {
				int index = tempString.indexOf(subString);
				tempString = tempString.substring(index + subString.length());
				foundIndex += subLength + index;
				subLength = subString.length();
			}
		}
		return foundIndex;
	}

	SheetController sheetHost;
	InlineEditor formulaEditor;
	EditorHost formulaBar;
	CellRange lastEditedCell;
	/**
	 * Reference text, prefix included, that FormulaTextUpdater inserted last. The next update cuts
	 * it from the bar before inserting, so repeated picks replace each other.
	 */
	public String lastInsertedFormula;
	/**
	 * Prefix plus reference built by the latest FormulaTextUpdater run.
	 */
	public String formulaText;
	Quicksheet quicksheet;
	private EditorContext sheetLayout;
	private Document2 sheetModel;
}
