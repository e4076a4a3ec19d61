/*
 * Fallback BaseLogger that writes each entry as one line: time, a one-letter level, tag and
 * message, e.g. "14:03:07.120 W Main: disk low". ERROR lines go to standard error and all other
 * levels go to standard output.
 */
package unnamed;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Logger that prints to standard output and standard error
 */
public final class LogcatLogger extends BaseLogger{
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    @Override
    protected final void writeLog(final int level,final String tag, final String logEntry) {
        PrintStream printer = level == android.util.Log.ERROR ? System.err : System.out;
        final StringBuilder out = new StringBuilder();
        out.append(timeFormat.format(new Date(System.currentTimeMillis())));
        out.append(" ");
        switch (level) {
        case android.util.Log.ERROR:
            out.append("E");
            break;
        case android.util.Log.WARN:
            out.append("W");
            break;
        case android.util.Log.INFO:
            out.append("I");
            break;
        case android.util.Log.DEBUG:
            out.append("D");
            break;
        case android.util.Log.VERBOSE:
        // Unlisted levels such as ASSERT are printed as "V".
        default:
            out.append("V");
            break;
        }
        // A null tag prints as "null".
        out.append(" ").append(tag).append(": ").append(logEntry);
        printer.println(out);
    }

}
