/*
 * An unchecked exception for a parse error. FormulaParser builds its message, usually with the
 * position and the formula text.
 */
package org.apache.poi.ss.formula;

/**
 * Thrown for formula text that does not parse: a syntax error, an unknown function or name, or
 * a function given the wrong number of arguments.
 */
public class FormulaParser$FormulaParseException extends RuntimeException {

    public FormulaParser$FormulaParseException(String message) {
        super(message);
    }
}
