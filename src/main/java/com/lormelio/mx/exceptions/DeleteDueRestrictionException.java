/*
 * Checked MxException built with a file name that is kept in a final field.
 */
package com.lormelio.mx.exceptions;

public class DeleteDueRestrictionException extends MxException {
	
	private static final long serialVersionUID = -2561623678707570568L;
	private final String m_fileName;
	
	public DeleteDueRestrictionException(String m_fileName) {
		super();
		this.m_fileName = m_fileName;
	}
}
