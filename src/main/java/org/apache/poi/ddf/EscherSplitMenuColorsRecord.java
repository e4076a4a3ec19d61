/*
 * Stores four 32-bit colour fields in slots 0 to 3, which IntFieldsRecord serializes in that
 * order. A new record holds zero in every slot until the setters write their fixed defaults, and
 * each setter touches only its own slot.
 */
package org.apache.poi.ddf;

/** The four most recently used colours of the drawing tools (0xF11E). */
public class EscherSplitMenuColorsRecord extends IntFieldsRecord {

    public EscherSplitMenuColorsRecord() {
        super(4);
    }

    /** Fill colour: the default, scheme colour 11. */
    public final void setDefaultFillColor() {
        fields[0] = 0x0800000B;
    }

    /** Line colour: the default, scheme colour 1. */
    public final void setDefaultLineColor() {
        fields[1] = 0x08000001;
    }

    /** Shadow colour: the default, scheme colour 0xF7. */
    public final void setDefaultShadowColor() {
        fields[2] = 0x080000F7;
    }

    /** 3-D colour: the default. */
    public final void setDefault3DColor() {
        fields[3] = 0x100000F7;
    }
}
