/*
 * Checked MxException for a failed delete that keeps the affected file name for getFileName.
 */
package com.lormelio.mx.exceptions;

public class DeleteException extends MxException {
	
	private static final long serialVersionUID = -2560523678707570568L;
	private final String m_fileName;
	
	public DeleteException(String fileName) {
		super();
		m_fileName = fileName;
	}

	public final String getFileName() {
		
		return m_fileName;
	}
	

}
