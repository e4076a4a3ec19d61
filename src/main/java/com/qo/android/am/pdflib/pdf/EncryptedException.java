/*
 * Checked exception with an optional message, raised when a password does not open an encrypted
 * document; callers must catch or declare it.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * The document is encrypted and the password does not open it.
 */
public class EncryptedException extends Exception {
    public EncryptedException() {
    }

    public EncryptedException(String message) {
        super(message);
    }
}
