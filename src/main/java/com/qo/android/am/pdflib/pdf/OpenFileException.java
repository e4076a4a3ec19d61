/*
 * Checked exception with an optional message for a file that cannot be opened or read; callers
 * must catch or declare it.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * The file could not be opened or read.
 */
public class OpenFileException extends Exception {
    public OpenFileException() {
    }

    public OpenFileException(String message) {
        super(message);
    }
}
