/*
 * Checked MxException with no fields; its type alone carries the meaning.
 */
package com.lormelio.mx.exceptions;

public class CopyIntoSelfException extends MxException {
	private static final long serialVersionUID = -3857716811245974373L;

}
