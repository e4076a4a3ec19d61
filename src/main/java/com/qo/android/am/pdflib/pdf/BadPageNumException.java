/*
 * Checked exception with an optional message, raised when a requested page lies outside the
 * document; callers must catch or declare it.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * A page number outside the document was asked for.
 */
public class BadPageNumException extends Exception {
    public BadPageNumException() {
    }

    public BadPageNumException(String message) {
        super(message);
    }
}
