/*
 * Reads the scheme's colours straight out of the record data by position.
 */
package unnamed;

/**
 * A slide's or master's colour scheme (ColorSchemeAtom, type 2032): eight colours (background,
 * text, shadow, title text, fill, accent, accent and hyperlink, accent and followed hyperlink),
 * each a little-endian 0x00BBGGRR value.
 */
public final class ColorPalette2 extends EscherClientData {

    public int getColor(int index) {
        // Each colour takes four bytes, so index 3 reads the int at byte offset 12; the eight
        // colours use indexes 0 to 7.
        return readInt(index * 4);
    }
}
