package unnamed;

/**
 * One colour of a workbook palette, handed out by its index; the colour picker reads its red,
 * green and blue parts.
 */
public final class PaletteColor {
    private final int rgb;

    public PaletteColor(int rgb) {
        this.rgb = rgb;
    }

    /** Red, green and blue, each 0-255. */
    public short[] getTriplet() {
        return new short[] {(short) ((rgb >> 16) & 0xFF), (short) ((rgb >> 8) & 0xFF), (short) (rgb & 0xFF)};
    }
}
