/*
 * Immutable holder of a table spacing: a side mask, a value and a unit code, each returned exactly
 * as passed to the constructor, without validation.
 */
package org.apache.poi.hwpf.usermodel;

/** Spacing between or around table cells: the sides it applies to, its value and its unit. */
public final class CellSpacing {

    private final byte sides;
    /**
     * Not converted here; how to read it depends on the unit code.
     */
    private final int value;
    private final int type;

    public CellSpacing(byte sides, int value, int type) {
        this.sides = sides;
        this.value = value;
        this.type = type;
    }

    /** The sides it applies to, as the format's bit mask (5: top and bottom, 10: left and right). */
    public byte getSides() {
        return sides;
    }

    public int getValue() {
        return value;
    }

    /** The unit, as the format's ftsWidth (3: twips). */
    public int getType() {
        return type;
    }
}
