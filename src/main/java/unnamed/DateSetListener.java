package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {

	/**
	 * Reference to the SheetController instance
	 */
	private SheetController owner;

	DateSetListener(SheetController owner) {
		this.owner = owner;
	}

	/**
	 * Called by the system when the date is set in this dialog. Sets the new date.
	 */
	@Override
	public void onDateSet(DatePicker v, int year, int month, int day) {
		// DatePicker months are zero-based, so 1 is added; the text is written as month/day/year,
		// e.g. 3/7/2024.
		String text = ((month + 1) + "/" + day + "/" + year);
		try {
			owner.getCellEditor().setCellText(owner.sheetModel.selection.firstColumn,
				owner.sheetModel.selection.firstRow, text);
			owner.quicksheet.getFormulaBar().setText((CharSequence) text);
		} catch (Exception f) {
			// Errors are logged and not thrown again, which leaves the dialog callback able to
			// finish.
			AppLog.reportError("DateDialog", f.toString());
		}
	}
}
