/*
 * Checked MxException that names the directory it concerns, returned unchanged by getDirectoryName
 * to any handler.
 */
package com.lormelio.mx.exceptions;

public class DirectoryNotWritableException extends MxException {
	
	private static final long serialVersionUID = -5357867797710816569L;
	
	private final String m_directoryName;
	
	public DirectoryNotWritableException(String directoryName) {
		super();
		m_directoryName = directoryName;
	}

	public final String getDirectoryName() {
		
		return m_directoryName;
	}

}
