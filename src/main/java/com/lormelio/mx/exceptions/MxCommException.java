/*
 * Checked MxException whose four constructors forward unchanged, so it can hold a detail message,
 * a cause, both or neither.
 */
package com.lormelio.mx.exceptions;

public class MxCommException extends MxException {
    private static final long serialVersionUID = 528197415228528402L;

    public MxCommException() {
        super();
    }

    public MxCommException(String detailMessage) {
        super(detailMessage);
    }

    public MxCommException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public MxCommException(Throwable throwable) {
        super(throwable);
    }

}
