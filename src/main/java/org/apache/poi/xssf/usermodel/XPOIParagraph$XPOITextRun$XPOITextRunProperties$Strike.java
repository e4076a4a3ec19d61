/*
 * Strike-through styles; parseBody maps "sngStrike" and "dblStrike" here and any other value to
 * NO_STRIKE.
 */
package org.apache.poi.xssf.usermodel;

public enum XPOIParagraph$XPOITextRun$XPOITextRunProperties$Strike {
    NO_STRIKE, SINGLE_STRIKE, DOUBLE_STRIKE
}
