/*
 * Checked MxException for a copy stopped by size, holding the file name read back through
 * getFileName.
 */
package com.lormelio.mx.exceptions;

public class CopyDueSizeRestrictionException extends MxException {
	
	private static final long serialVersionUID = -2561645678707570568L;
	
	private final String m_fileName;
	
	public CopyDueSizeRestrictionException(String fileName) {
		super();
		m_fileName = fileName;
	}

	public final String getFileName() {
		
		return m_fileName;
	}
	

}
