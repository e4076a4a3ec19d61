/*
 * Checked MxException with no fields or constructors of its own.
 */
package com.lormelio.mx.exceptions;

public class NotEnoughMemoryException extends MxException {

}
