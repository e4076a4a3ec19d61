/*
 * Checked exception for bytes that do not begin with a property set stream header.
 */
package org.apache.poi.hpsf;

/** The stream is not a property set stream (its header is not one). */
public class NoPropertySetStreamException extends Exception {

    public NoPropertySetStreamException(String message) {
        super(message);
    }
}
