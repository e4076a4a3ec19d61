/*
 * Checked MxException with no fields; the type itself is the whole signal.
 */
package com.lormelio.mx.exceptions;

public class NoDiskSpaceException extends MxException {

	private static final long serialVersionUID = -7324817891670718039L;

}
