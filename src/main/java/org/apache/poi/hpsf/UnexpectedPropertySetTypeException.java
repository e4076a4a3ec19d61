/*
 * Checked exception for a property set whose type differs from the one the caller requested.
 */
package org.apache.poi.hpsf;

/** The property set is not of the type asked for (its section's format id is another). */
public class UnexpectedPropertySetTypeException extends Exception {

    public UnexpectedPropertySetTypeException(String message) {
        super(message);
    }
}
