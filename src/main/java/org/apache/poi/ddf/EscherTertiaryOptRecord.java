package org.apache.poi.ddf;

/** A shape's further properties (0xF122), laid out as in {@link EscherOptRecord}. */
public class EscherTertiaryOptRecord extends EscherOptRecord {
}
