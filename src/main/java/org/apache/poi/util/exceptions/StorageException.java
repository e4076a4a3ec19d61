/*
 * An unchecked exception with a message and, optionally, the cause that made the read or write
 * fail.
 */
package org.apache.poi.util.exceptions;

/**
 * A document could not be read from or written to storage, such as a full or missing SD card.
 */
public class StorageException extends RuntimeException
{
	public StorageException(String message)
	{
		super(message);
	}

	public StorageException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
