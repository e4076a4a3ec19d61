/*
 * Reads a field's type as the unsigned fifth byte of its body, 0 to 255, or 0 when the body has
 * four bytes or fewer.
 */
package unnamed;

/**
 * A date and time field in a text (DateTimeMCAtom, type 4087): the character it stands at and the
 * format it shows the date in (NumberFormatter's formats).
 */
public final class DateTimeFieldAtom extends EscherClientData {

    public int getType() {
        return body.length > 4 ? body[4] & 0xFF : 0;
    }
}
