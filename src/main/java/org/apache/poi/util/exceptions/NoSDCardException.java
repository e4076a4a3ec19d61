/*
 * Unchecked exception that only passes its message on to RuntimeException.
 */
package org.apache.poi.util.exceptions;

public class NoSDCardException extends RuntimeException  {


	public NoSDCardException(String string) {
		super(string);
	}


}
