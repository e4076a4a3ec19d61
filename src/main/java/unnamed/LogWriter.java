/*
 * Sends text written to it to the Android debug log one line at a time under a fixed tag.
 * Characters collect in buffer until a newline, which logs and clears them; flush and close log
 * any partial line.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    private final String tag;
    private StringBuilder buffer;

    public LogWriter(final String tag) {
        this.buffer = new StringBuilder(128);
        this.tag = tag;
    }

    @Override
    public final void close() {
        flushBuffer();
    }

    @Override
    public final void flush() {
        flushBuffer();
    }

    @Override
    public final void write(final char[] cbuf, final int off, final int len) {
        for (int i = 0; i < len; ++i) {
            final char character = cbuf[off + i];

            // The newline itself is never appended. A newline on an empty buffer logs nothing, so
            // blank lines are dropped.
            if (character != '\n') {
                buffer.append(character);
                continue;
            }

            flushBuffer();
        }
    }

    // Logs the buffered line, if any, and clears the buffer.
    private void flushBuffer() {
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }
}
