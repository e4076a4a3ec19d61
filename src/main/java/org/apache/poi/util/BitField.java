/*
 * Stores one int mask, fixed when the object is built.
 */
package org.apache.poi.util;

/**
 * A group of bits in an int, named by its mask (BitFieldFactory keeps one per mask).
 */
public class BitField {
    private final int mask;

    public BitField(int mask) {
        this.mask = mask;
    }
}
