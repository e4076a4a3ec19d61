package com.qo.android.am.pdflib.fofi;

/**
 * Thrown when a font file parser reads past the end of the font data.
 */
public class FoFiBoundsException extends RuntimeException {
}
