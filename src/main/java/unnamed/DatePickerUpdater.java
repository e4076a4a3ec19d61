/*
 * Moves a DatePickerDialog to a given year, month and day when run. It steps the dialog through
 * two fixed dates first, and for each date it notifies the dialog both before and after updating
 * its picker.
 */
package unnamed;

import android.app.DatePickerDialog;

public final class DatePickerUpdater
  implements Runnable
{
  private DateTimePickers owner;
  private DatePickerDialog dialog;
  private int year;
  private int month;
  private int day;

  public DatePickerUpdater(DateTimePickers owner, DatePickerDialog dialog, int year, int month, int day)
  {
    this.owner = owner;
    this.dialog = dialog;
    this.year = year;
    this.month = month;
    this.day = day;
  }

  private void setDate(int paramInt1, int paramInt2, int paramInt3)
  {
    this.dialog.onDateChanged(this.dialog.getDatePicker(), paramInt1, paramInt2, paramInt3);
    this.dialog.getDatePicker().updateDate(paramInt1, paramInt2, paramInt3);
    this.dialog.onDateChanged(this.dialog.getDatePicker(), paramInt1, paramInt2, paramInt3);
  }

  @Override
  public final void run()
  {
    // Months are zero-based as in Android's DatePicker, so (2000, 0, 1) is 1 January 2000; the
    // stored month must use the same zero-based scale.
    setDate(2000, 0, 1);
    setDate(2001, 0, 1);
    setDate(this.year, this.month, this.day);
  }
}
