/*
 * Checked MxException holding the name of a file that already exists, readable through
 * getFileName.
 */
package com.lormelio.mx.exceptions;

public class FileAlreadyExistsException extends MxException {
	
	private static final long serialVersionUID = -4807567356901897814L;
	
	private final String m_fileName;
	
	public FileAlreadyExistsException(String fileName) {
		super();
		m_fileName = fileName;
	}

	public final String getFileName() {
		
		return m_fileName;
	}

}
