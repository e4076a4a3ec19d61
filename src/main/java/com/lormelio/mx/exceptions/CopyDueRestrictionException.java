/*
 * Checked MxException for a refused copy that carries only the file name, set once at
 * construction.
 */
package com.lormelio.mx.exceptions;

public class CopyDueRestrictionException extends MxException {
	
	private static final long serialVersionUID = -2561645678707570568L;
	
	private final String m_fileName;
	
	public CopyDueRestrictionException(String m_fileName) {
		super();
		this.m_fileName = m_fileName;
	}

	public final String getFileName() {
		
		return m_fileName;
	}
	

}
