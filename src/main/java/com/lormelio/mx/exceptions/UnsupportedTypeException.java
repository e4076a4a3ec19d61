/*
 * Checked MxException carrying a MIME type, a file name and a repository name, one getter each.
 * All three are Strings, so the compiler cannot catch them passed in the wrong order.
 */
package com.lormelio.mx.exceptions;

public class UnsupportedTypeException extends MxException {
	
	private static final long serialVersionUID = 3258258777906596886L;
	
	private final String m_mimeType;
	private final String m_fileName;
	private final String m_repositoryName;
	
	public UnsupportedTypeException(String mimeType, String fileName, String repositoryName) {
		super();
		m_mimeType = mimeType;
		m_fileName = fileName;
		m_repositoryName = repositoryName;
	}

	public final String getMimeType() {
		
		return m_mimeType;
	}
	
	public final String getFileName() {
		
		return m_fileName;
	}

	public final String getRepositoryName() {
		
		return m_repositoryName;
	}

}
