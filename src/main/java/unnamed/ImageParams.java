/*
 * For each colour component, precomputes a table that maps every possible sample value to its
 * decoded 16.16 fixed-point value. Converting a pixel is then one lookup per component followed by
 * the paint's own conversion to RGB.
 */
package unnamed;

/**
 * How an image's samples become colours: bits per component, the colour space (paint) and its
 * component count (colorType), and the /Decode mapping as a lookup table per component.
 */
final class ImageParams {
    final int bitsPerComponent;
    final Paint2 paint;
    final int colorType;
    /** The /Decode array: a minimum and maximum per component. */
    final float[] decodeArray;
    /** Maximum less minimum of each component's decode range. */
    final float[] indexRange;
    /** Per component, the 16.16 value of each sample value. */
    final int[][] lookup;

    ImageParams(int bits, PdfArray2 decode, Paint2 paint) {
        this.bitsPerComponent = bits;
        this.paint = paint;
        this.colorType = paint.getComponentCount();
        // max is the largest sample value; 8 bits give 255, so each component's table has 256
        // entries.
        int max = (1 << bits) - 1;
        decodeArray = new float[2 * colorType];
        indexRange = new float[colorType];
        lookup = new int[colorType][max + 1];
        for (int i = 0; i < colorType; i++) {
            float lo = 0;
            // Without a usable /Decode pair the range is 0 to 1, or 0 to max for an indexed space,
            // so samples stay table indexes.
            float hi = paint instanceof IndexedPaint ? max : 1;
            if (decode != null && decode.items.size() >= 2 * i + 2 && decode.get(2 * i) instanceof Number
                    && decode.get(2 * i + 1) instanceof Number) {
                lo = ((Number) decode.get(2 * i)).floatValue();
                hi = ((Number) decode.get(2 * i + 1)).floatValue();
            }
            decodeArray[2 * i] = lo;
            decodeArray[2 * i + 1] = hi;
            indexRange[i] = hi - lo;
            for (int v = 0; v <= max; v++) {
                // Linear map from sample to range, in 16.16: with 8 bits and range 0 to 1, sample
                // 255 gives 65536 and sample 128 gives 32896.
                lookup[i][v] = (int) ((lo + v * (hi - lo) / max) * 65536);
            }
        }
    }

    /** The RGB of one pixel whose components are the bytes given (8-bit samples). */
    final RgbColor convert(byte[] pixel) {
        ColorValue3 c = new ColorValue3();
        int max = (1 << bitsPerComponent) - 1;
        for (int i = 0; i < colorType && i < pixel.length; i++) {
            int v = pixel[i] & 0xFF;
            // Samples above max are clamped to the last table entry; pixel bytes beyond the
            // component count are ignored.
            c.values[i] = lookup[i][Math.min(v, max)];
        }
        return paint.createContext(c);
    }
}
