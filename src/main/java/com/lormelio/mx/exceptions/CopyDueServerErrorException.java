/*
 * Checked MxException that carries a file name and a message text supplied by whoever throws it.
 */
package com.lormelio.mx.exceptions;

public class CopyDueServerErrorException extends MxException {
	
	private static final long serialVersionUID = -2561645678707570354L;
	
	private final String m_fileName;
	private final String m_Msg;
	
	public CopyDueServerErrorException(String m_fileName, String m_Msg) {
		super();
		this.m_fileName = m_fileName;
		this.m_Msg = m_Msg;
	}

	public final String getFileName() {
		
		return m_fileName;
	}
	
	/**
	 * Returns the m_Msg given to the constructor, because super() stored no message; a null m_Msg
	 * gives null.
	 */
	@Override
	public String getMessage() {
		return m_Msg;
	}
	

}
