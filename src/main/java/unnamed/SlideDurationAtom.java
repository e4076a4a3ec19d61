/*
 * Reads the slide's show settings straight from the body: an int at offset 0, the single bytes 9
 * and 8, and bit 0x4 of the short at offset 10.
 */
package unnamed;

/**
 * How a slide is shown in a slide show (type 1017): the time it stays on screen in milliseconds
 * (-1 for none set), its transition, and whether it is hidden.
 */
public final class SlideDurationAtom extends EscherClientData {

    public int getDuration() {
        return readInt(0);
    }

    /** The transition's type (byte 9) and direction (byte 8). */
    public int getEffectType() {
        // Java bytes are signed, so a stored value above 127 comes back negative.
        return body[9];
    }

    public int getEffectDirection() {
        return body[8];
    }

    public boolean isHidden() {
        return (readShort(10) & 0x4) != 0;
    }
}
