/*
 * Reads and builds the fixed-layout body of an interactive info atom: the hyperlink id at byte 4,
 * the action at byte 8 and the hyperlink type at byte 12.
 */
package unnamed;

/**
 * The atom of an interactive information record (type 4083): sound and hyperlink references, then
 * the action a click starts (byte 8: 0 none, 1 macro, 2 run program, 3 jump, 4 hyperlink, 5 OLE
 * object, 6 media, 7 custom show).
 */
public final class InteractiveInfoAtom extends EscherClientData {

    public InteractiveInfoAtom() {
    }

    /** A click that opens this hyperlink (action 4, a URL: hyperlink type 8). */
    public InteractiveInfoAtom(int hyperlinkId) {
        super(0, 0, 4083, 16);
        writeInt(4, hyperlinkId);
        body[8] = 4;
        body[12] = 8;
    }

    public int getAction() {
        // A body of 8 bytes or fewer reports action 0; the id likewise needs at least 8 bytes.
        return body.length > 8 ? body[8] & 0xFF : 0;
    }

    /** The id of the hyperlink a click opens (ExHyperlinkAtom). */
    public int getHyperlinkId() {
        return body.length >= 8 ? readInt(4) : 0;
    }
}
