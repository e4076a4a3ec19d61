/*
 * An unchecked exception carrying a message and its underlying cause, so callers need not declare
 * it.
 */
package org.apache.poi.util.exceptions;

/**
 * A document's content is not in the format it claims, such as malformed XML in a package part.
 */
public class InvalidFormatException extends RuntimeException
{
	public InvalidFormatException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
