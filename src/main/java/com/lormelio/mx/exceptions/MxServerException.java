/*
 * Checked MxException built from a numeric code, a description and a message meant for the user,
 * each exposed by a getter. It also has a retry test on the code and a fixed-format toString.
 */
package com.lormelio.mx.exceptions;

public class MxServerException extends MxException {
	
	private static final long serialVersionUID = 2484148211374057796L;

	private final int m_code;
	private final String m_description;
	private final String m_userMessage;
	
	public MxServerException(int code, String description, String userMessage) {
		m_code = code;
		m_description = description;
		m_userMessage = userMessage;
	}

	public final int getCode() {
		return m_code;
	}
	
	public final String getDescription() {
		return m_description;
	}
	
	
	/**
	 * Only the two codes 1082 and 1083 count as retryable; any other value, zero included, returns
	 * false.
	 */
	public final boolean isRetryableCode() {
		return m_code == 1082 || m_code == 1083;
	}
	
	public final String getUserMessage() {
		return m_userMessage;
	}
	
	/**
	 * For example, code 1082, description x and user message y print as MxServerException:
	 * code=1082 description=x userMessage=y.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		String myClass = MxServerException.class.getSimpleName();
		return sb.append(myClass).append(": ").append("code=").append(m_code).append(" description=").append(m_description)
				.append(" userMessage=").append(m_userMessage).toString();
	}
}
