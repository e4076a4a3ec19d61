/*
 * Holds parsed palette box fields; the constructor ignores its byte argument and sets nothing.
 */
package unnamed;

/**
 * The palette box (pclr) of a JP2 file: entryCount colours of columnCount components, each of
 * columnDepths bits, in entries (row after row).
 */
final class PaletteBox {
    int entryCount;
    int columnCount;
    int[] columnDepths;
    int[] entries;

    PaletteBox(byte unused) {
    }
}
