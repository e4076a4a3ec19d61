/*
 * Holds the view that date and time pickers are tied to, along with the listeners that receive
 * their results. It also converts a Date into a Calendar set to that instant.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateTimePickers
{
  public DatePickerDialog.OnDateSetListener dateSetListener = null;
  public TimePickerDialog.OnTimeSetListener timeSetListener = null;
  public final View view;

  public DateTimePickers(View paramView)
  {
    this.view = paramView;
  }

  /**
   * The Calendar is the one owned by a SimpleDateFormat built for this call, so it carries the
   * default time zone and locale, and setTime fixes its instant.
   */
  public static Calendar toCalendar(Date paramDate)
  {
    // A null date is treated as the current time.
    if (paramDate == null)
      paramDate = new Date();
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy");
    localSimpleDateFormat.format(paramDate);
    Calendar localCalendar = localSimpleDateFormat.getCalendar();
    localCalendar.setTime(paramDate);
    return localCalendar;
  }
}
