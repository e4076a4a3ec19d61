/*
 * Checked MxException for a file that could not be created, keeping its name.
 */
package com.lormelio.mx.exceptions;

public class FileCreationException extends MxException {
	
	private static final long serialVersionUID = -2772653594666929526L;
	
	private final String m_fileName;
	
	public FileCreationException(String fileName) {
		super();
		m_fileName = fileName;
	}

	public final String getFileName() {
		
		return m_fileName;
	}

}
