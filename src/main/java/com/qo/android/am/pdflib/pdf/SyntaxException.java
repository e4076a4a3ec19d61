/*
 * Checked exception with an optional message, for an object that lacks the form its type requires;
 * callers must catch or declare it.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * An object of the file does not have the form its type needs.
 */
public class SyntaxException extends Exception {
    public SyntaxException() {
    }

    public SyntaxException(String message) {
        super(message);
    }
}
