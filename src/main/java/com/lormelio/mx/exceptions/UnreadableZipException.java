/*
 * Checked MxException that keeps the zip file name and passes the cause on, so getCause returns it
 * and the message is the cause's toString.
 */
package com.lormelio.mx.exceptions;

public class UnreadableZipException extends MxException {

	private static final long serialVersionUID = -2753466223608477749L;
	
	private final String m_zipFileName;
	
	public UnreadableZipException(String zipFileName, Throwable throwable) {
		super(throwable);
		m_zipFileName = zipFileName;
	}

	public final String getZipFileName() {
		
		return m_zipFileName;
	}
}
