/*
 * Checked MxException for a failed rename that keeps both the old and the new name for handlers.
 */
package com.lormelio.mx.exceptions;

public class RenameException extends MxException {

	private static final long serialVersionUID = -6015871456051261530L;
	
	private final String m_oldName;
	private final String m_newName;
	
	public RenameException(String oldName, String newName) {
		super();
		m_oldName = oldName;
		m_newName = newName;
	}

	public final String getOldName() {
		
		return m_oldName;
	}
	
	public final String getNewName() {
		
		return m_newName;
	}


}
