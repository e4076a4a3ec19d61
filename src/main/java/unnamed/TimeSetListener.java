package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

	/**
	 * Reference to the SheetController instance
	 */
	private SheetController owner;

	TimeSetListener(SheetController owner) {
		this.owner = owner;
	}

	/**
	 * Called by the system when new time is set in this dialog. Sets the new time.
	 */
	@Override
	public void onTimeSet(TimePicker v, int hour, int minute) {

		if (owner.sheetModel != null) {

			CellRenderer cell = null;
			StringBuilder builder = new StringBuilder();
			String dateValue = "";
			try {
				cell =
					owner.sheetModel.getCellView(owner.sheetModel.selection.firstColumn,
						owner.sheetModel.selection.firstRow);
				dateValue = cell != null ? cell.getDisplayText() : "";
			} catch (Throwable f) {
			}

			// Keeps the date part of a "date time" display text so only the time part is replaced;
			// for example "1/2/2020 10:5" with 14:30 becomes "1/2/2020 14:30".
			if (dateValue.contains(" ")) {
				String datePart = dateValue.substring(0, dateValue.indexOf(' ') + 1);
				if (!datePart.contains(":")) { // keep the leading part only if it holds no time
					builder.append(datePart);
				}
			}

			// Minutes are not zero-padded, so 9:05 is written as "9:5".
			builder.append(hour).append(':').append(minute);

			dateValue = builder.toString();

			try {
				owner.getCellEditor().setCellText(owner.sheetModel.selection.firstColumn,
					owner.sheetModel.selection.firstRow, dateValue);
				owner.quicksheet.getFormulaBar().setText((CharSequence) dateValue);
			} catch (Exception f) {
				AppLog.reportError("DateDialog", f.toString());
			}
		}
	}
}
