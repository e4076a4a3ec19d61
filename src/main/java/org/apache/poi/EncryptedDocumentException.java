/*
 * Unchecked, being an IllegalStateException, so callers need not declare it.
 */
package org.apache.poi;

/**
 * Thrown when a document is encrypted and cannot be read without its password.
 */
public class EncryptedDocumentException extends IllegalStateException {

    public EncryptedDocumentException(String message) {
        super(message);
    }
}
