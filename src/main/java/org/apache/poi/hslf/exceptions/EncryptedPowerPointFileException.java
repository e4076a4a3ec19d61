/*
 * Because this subclasses EncryptedDocumentException, code that catches the general type also
 * catches encrypted .ppt failures; it carries only a message.
 */
package org.apache.poi.hslf.exceptions;

import org.apache.poi.EncryptedDocumentException;

/**
 * Thrown when a PowerPoint 97-2003 document is encrypted: its current user record carries the
 * encrypted header token, or its last edit names an encryption session.
 */
public final class EncryptedPowerPointFileException extends EncryptedDocumentException {

    public EncryptedPowerPointFileException(String message) {
        super(message);
    }
}
