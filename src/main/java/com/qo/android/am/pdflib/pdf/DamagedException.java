/*
 * Checked exception with an optional message that signals damaged cross-reference data; callers
 * must catch or declare it, and the file cannot be read.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * The file is not a readable PDF: its cross-reference data is damaged.
 */
public class DamagedException extends Exception {
    public DamagedException() {
    }

    public DamagedException(String message) {
        super(message);
    }
}
