package unnamed;

import com.lormelio.mx.engine.MxFile;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Parses JSON structure with files and folders to MXFile objects.
 */
public final class DriveJsonParser
{
    /** A gregorian calender set to UTC. */
    private static final GregorianCalendar UTC_CALENDAR;

    /**
     * Milliseconds are cleared once here. set() below never touches them, so parsed dates keep
     * whole seconds.
     */
    static
    {
        UTC_CALENDAR = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        UTC_CALENDAR.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Converts (parses) a JSON representation of a file into a corresponding file builder.
     *
     * @param object
     *            The JSON representation of a file, as given by the server
     * @return A corresponding builder initialized with the data from the JSON object, or null if the object is null.
     */
    public static MxFileBuilder parseFile(final JSONObject object)
    {
        // Keys that are absent leave the builder fields at their defaults.
        MxFileBuilder file = null;

        if (object != null)
        {
            file = new MxFileBuilder();

            // Simply put the JSON values into the builder fields
            if(object.has("name")) {
                file.name = object.optString("name");
            }
            if(object.has("id")) {
                file.fileId = object.optString("id");
            }
            
            if(object.has("type")) {
                file.mimeType = object.optString("type");
            }
            
            if(object.has("created")) {
                file.createdDate = DriveJsonParser.parseDate(object.optString("created"));
            }
            if(object.has("modified")) {
                file.modifiedDate = DriveJsonParser.parseDate(object.optString("modified"));
            }

            if(object.has("size")) {
                final String sizeString = object.optString("size");
                // A non-numeric size throws NumberFormatException out of this method.
                file.size = (sizeString != null) ? new Long(sizeString) : null;
            }
            if(object.has("description")) {
                file.label = object.optString("description");
            }

            if(object.has("restrictions")) {
                String restrictions = object.optString("restrictions");
                if (restrictions != null){
                    file.ancestorIds = MxFile.splitRestrictions(restrictions);
                }
            }
        }

        return file;
    }

    /**
     * Parses a 20 character RFC 3339 UTC date (yyyy-MM-ddTHH:mm:ssZ) into a java date object.
     *
     * @param date
     *            String representing a date in the above format.
     * @return The date object. Returns null if the date cannot be parsed.
     */
    public static Date parseDate(final String date)
    {
        Date result = null;

        if (null != date)
        {
            // Only the exact 20-character form ending in Z is accepted. Offsets and fractional
            // seconds give null.
            if (date.length() != 20)
            {
                result = null;
            }
            else
            {
                try
                {
                    // Separator characters are not checked. For "2012-03-04T05:06:07Z" this gives
                    // year 2012, month 3, day 4, 05:06:07.
                    final int year = Integer.parseInt(date.substring(0, 4));
                    final int month = Integer.parseInt(date.substring(5, 7));
                    final int day = Integer.parseInt(date.substring(8, 10));

                    final int hour = Integer.parseInt(date.substring(11, 13));
                    final int min = Integer.parseInt(date.substring(14, 16));
                    final int sec = Integer.parseInt(date.substring(17, 19));

                    // The shared calendar is mutable, so setting it and reading the time must
                    // happen together under its lock.
                    synchronized (DriveJsonParser.UTC_CALENDAR)
                    {
                        // Calendar months start at zero, hence month - 1. Out-of-range fields roll
                        // over rather than fail, because the calendar is lenient.
                        DriveJsonParser.UTC_CALENDAR.set(year, month - 1, day, hour, min, sec);
                        result = DriveJsonParser.UTC_CALENDAR.getTime();
                    }
                }
                catch (final Exception e)
                {
                    result = null;
                }
            }
        }

        return result;
    }
}
