package com.qo.android.utils;

/**
 * Thrown inside a reader to abort loading a document that is being closed.
 */
public class ForceCloseException extends RuntimeException {
}
