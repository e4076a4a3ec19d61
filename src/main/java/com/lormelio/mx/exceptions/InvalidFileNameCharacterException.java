/*
 * Checked MxException holding, as a String, the file-name character that was refused, returned by
 * getInvalidCharacter.
 */
package com.lormelio.mx.exceptions;

public class InvalidFileNameCharacterException extends MxException {
	
	private static final long serialVersionUID = -7747164441124475840L;
	
	private final String m_invalidCharacter;
	
	public InvalidFileNameCharacterException(String invalidCharacter) {
		super();
		m_invalidCharacter = invalidCharacter;
	}
	
	public final String getInvalidCharacter() {
		
		return m_invalidCharacter;
	}

}
