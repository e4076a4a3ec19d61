/*
 * Reads the placeholder id from the first body byte as an unsigned value from 0 to 255; an empty
 * body gives 0.
 */
package unnamed;

/**
 * The placeholder kind that a header or footer shape keeps for later versions (type 1056, in its
 * client data): one byte, numbered as in the placeholder atom.
 */
public final class RoundTripPlaceholderRecord extends EscherClientData {

    public int getPlaceholderId() {
        return body.length > 0 ? body[0] & 0xFF : 0;
    }
}
