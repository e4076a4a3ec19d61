/*
 * Sends each log message to LogCat under a fixed tag and also appends it to a file as one line,
 * with a timestamp, a one-letter level code and a memory snapshot. The file path comes from a
 * configuration setting read when an instance is created, with a default path when that setting is
 * unset. The constructor opens the file in append mode; if that fails, printStream stays null and
 * writeLog only writes to LogCat. isLoggable reports every level as loggable.
 */
package com.qo.logger;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BaseLogger;
import unnamed.ConfigStore;

/**
 * Write out all log messages to a local file, see path set by the
 * "com.qo.android.logger.testlogger.file" setting.
 * 
 */
public class TestBotLogger extends BaseLogger {

    /** we print datetime into every entry */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss.SSS");

    /**
     * Read before the constructor body runs, so the null check there sees the configured value.
     */
    private String logFile = ConfigStore.get("com.qo.android.logger.testlogger.file");
    private PrintStream printStream;

    /**
     * Constructor will try to create the output print-stream
     */
    public TestBotLogger() {
        super();
        Log.d("TestBotLogger", "createing new... on file: " + logFile);

        if (logFile == null) {
            logFile = "/sdcard/TestBot.log";
        }

        File f = new File(logFile);

        try {
            // Append mode keeps entries from earlier runs in the file.
            this.printStream = new PrintStream(new FileOutputStream(f, true));
            Log.d("TestBotLogger", " new file created: " + f.getAbsolutePath());

        } catch (IOException e) {
            Log.e("TestBotLogger", "Cannot open log file: " + Log.getStackTraceString(e));
        }
    }

    /**
     * escape strange characters, since every line in the log is a single entry we will escape
     * newlines.
     * 
     * @param string the original text
     * @param output the stringbuilder where we should put the modified version
     * @return the output stringbuilder
     */
    private static StringBuilder escape(final CharSequence string, final StringBuilder output) {

        // Doubling '&' keeps the escapes distinct: "a&n" becomes "a&&n", while "a", newline, "n"
        // becomes "a&nn"; other characters, including '\r', pass through.
        for (int i = 0; i < string.length(); i++) {

            final char c = string.charAt(i);

            switch (c) {
                case '&':
                    output.append('&');
                    output.append('&');
                    break;

                case '\n':
                    output.append('&');
                    output.append('n');
                    break;

                default:
                    output.append(c);
            }
        }

        return output;
    }

    @Override
    protected final void writeLog(final int logLevel, final String tag, final String message) {

        // Every message goes to LogCat under the fixed tag whatever tag was passed; String.valueOf
        // turns a null message into "null".
        Log.println(logLevel, "DocSuite", String.valueOf(message));

        if (printStream == null) {
            Log.w("TestBotLogger", "printstream is unavailable!");

        } else {

            StringBuilder builder = new StringBuilder();

            builder.append(TestBotLogger.dateFormat.format(new Date(System.currentTimeMillis())));
            builder.append(" ");

            // Levels other than the four named ones, such as Log.VERBOSE and Log.ASSERT, are
            // written as "V".
            switch (logLevel) {
                case Log.DEBUG:
                    builder.append("D");
                    break;

                case Log.ERROR:
                    builder.append("E");
                    break;

                case Log.INFO:
                    builder.append("I");
                    break;

                case Log.WARN:
                    builder.append("W");
                    break;

                default:
                    builder.append("V");
                    break;
            }

            builder.append(" ");

            // Escaping keeps a multi-line message on one line of the file.
            TestBotLogger.escape(String.valueOf(message), builder);

            // memory information
            builder.append("[memory:").append(Runtime.getRuntime().totalMemory()).append("/").append(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())
                    .append("/").append(Runtime.getRuntime().freeMemory()).append("]");

            // Each entry ends with [memory:total/used/free] in bytes, where used is total minus
            // free; e.g. total 8000000 and free 3000000 give "[memory:8000000/5000000/3000000]".
            printStream.println(builder);
        }
    }

    @Override
    public final boolean isLoggable(final int logLevel) {
        // Every level is reported as loggable.
        return true;
    }
}
