/*
 * Checked MxException that keeps the rejected name exactly as passed in and returns it through
 * getInvalidName.
 */
package com.lormelio.mx.exceptions;

/**
 * Simple Exception for invalid folder/file names
 */
public class InvalidNameException extends MxException {
	
	private static final long serialVersionUID = -5603409039053952277L;
	
	private final String m_invalidName;
	
	public InvalidNameException(String invalidName) {
		super();
		m_invalidName = invalidName;
	}
	
	public final String getInvalidName() {
		return m_invalidName;
	}

}
