/*
 * Checked exception with an optional message, raised when a PDF's catalog or page tree cannot be
 * found; callers must catch or declare it.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * The document catalog or page tree is missing.
 */
public class BadCatalogException extends Exception {
    public BadCatalogException() {
    }

    public BadCatalogException(String message) {
        super(message);
    }
}
