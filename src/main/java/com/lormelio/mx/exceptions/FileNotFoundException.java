/*
 * An MxException, not java.io.FileNotFoundException, so a catch or import must name the right one.
 */
package com.lormelio.mx.exceptions;

public class FileNotFoundException extends MxException {
	
	private static final long serialVersionUID = -7261370269701513541L;
	
	private final String m_fileName;
	
	public FileNotFoundException(String fileName) {
		super();
		m_fileName = fileName;
	}

	public final String getFileName() {
		
		return m_fileName;
	}

}
