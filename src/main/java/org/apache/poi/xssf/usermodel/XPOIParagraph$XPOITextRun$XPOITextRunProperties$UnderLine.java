/*
 * Underline styles a text run can carry; parseBody maps each "u" attribute value to one of these,
 * and unrecognized values to NONE.
 */
package org.apache.poi.xssf.usermodel;

public enum XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine {
    DASHED, HEAVY_DASHED, LONG_DASHED, HEAVY_LONG_DASHED, DOUBLE, DOT_DASH, HEAVY_DOT_DASH, DOT_DOT_DASH, HEAVY_DOT_DOT_DASH, DOTTED, HEAVY_DOTTED, HEAVY, NONE, SINGLE, WAVY, DOUBLE_WAVY, HEAVY_WAVY, WORDS
}
