/*
 * Abstract checked exception that the other exception types shown here extend; its four
 * constructors forward to Exception's matching ones.
 */
package com.lormelio.mx.exceptions;

/*
 * Base class for the Mx exceptions
 */

public abstract class MxException extends Exception {

	public MxException() {

	}

	public MxException(String detailMessage) {
		super(detailMessage);
	}

	public MxException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public MxException(Throwable throwable) {
		super(throwable);
	}

	private static final long serialVersionUID = 2155859491816129904L;

	
}
