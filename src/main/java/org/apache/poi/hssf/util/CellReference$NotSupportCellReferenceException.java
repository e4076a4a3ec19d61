/*
 * Unchecked exception that CellReference parsing throws for null, malformed or out-of-range
 * reference text.
 */
package org.apache.poi.hssf.util;

/**
 * Thrown for text that is not a single-cell reference this workbook model can address.
 */
public class CellReference$NotSupportCellReferenceException extends RuntimeException {

    public CellReference$NotSupportCellReferenceException(String message) {
        super(message);
    }
}
