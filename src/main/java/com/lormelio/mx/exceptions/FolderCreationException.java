/*
 * Checked MxException for a folder that could not be created, keeping the folder name for
 * handlers.
 */
package com.lormelio.mx.exceptions;

public class FolderCreationException extends MxException {

	
	private static final long serialVersionUID = 5022028414897246367L;
	
	private final String m_folderName;
	
	public FolderCreationException(String folderName) {
		super();
		m_folderName = folderName;
	}

	public final String getFolderName() {
		
		return m_folderName;
	}

}
