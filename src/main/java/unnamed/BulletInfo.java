/*
 * Holds four values fixed at construction and never changed; each getter returns one stored field
 * unchanged.
 */
package unnamed;

/**
 * The bullet of a group of paragraph runs from a StyleTextProp9Atom (TextPFException9): whether the
 * paragraphs are numbered, the numbering scheme (which also names the counter the numbers run on,
 * one of the 41 schemes) and its start number, and the picture bullet it shows (-1 for none).
 */
public final class BulletInfo {

    private final short scheme;
    private final int startNumber;
    private final int blipRef;
    private final boolean autoNumber;

    /**
     * The arguments come in the order scheme, start number, picture bullet reference, auto-number
     * flag; nothing is checked, so the -1 for no picture must come from the caller.
     */
    BulletInfo(short scheme, int startNumber, int blipRef, boolean autoNumber) {
        this.scheme = scheme;
        this.startNumber = startNumber;
        this.blipRef = blipRef;
        this.autoNumber = autoNumber;
    }

    /** The numbering scheme, the counter the paragraphs' numbers run on. */
    public short getCounterId() {
        return scheme;
    }

    /** The number the first paragraph takes. */
    public int getStyleId() {
        return startNumber;
    }

    /** The picture bullet (an index into the document's bullet pictures), -1 for none. */
    public int getStartNumber() {
        return blipRef;
    }

    public boolean isAutoNumber() {
        return autoNumber;
    }
}
