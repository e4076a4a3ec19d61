/*
 * Checked exception that always carries a message; it has no no-argument constructor.
 */
package com.qo.android.metafile.wmf;

/** Thrown when a Windows metafile's header or records cannot be played. */
public class WmfParseException extends Exception {

    public WmfParseException(String message) {
        super(message);
    }
}
