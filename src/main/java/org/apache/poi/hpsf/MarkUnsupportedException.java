/*
 * Checked exception for property set reading, which needs a stream that can be marked and reset.
 */
package org.apache.poi.hpsf;

/** The stream cannot be marked and reset, which reading a property set needs. */
public class MarkUnsupportedException extends Exception {

    public MarkUnsupportedException(String message) {
        super(message);
    }
}
