/*
 * Decodes a PDF DCT (JPEG) stream into ARGB pixels with the platform's BitmapFactory, and gives
 * them out either as a sample stream or as pixel rows. restart reads the whole input once, finds
 * the component count in the frame header and decodes; later restarts only rewind the read
 * position and the row. peek converts the pixel under pos into the sample for its component, while
 * readRow steps through rows independently of pos. release drops the pixels, so the next read
 * calls restart and reads the input again.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The DCTDecode filter: the JPEG data is decoded by the platform's image decoder; read hands out
 * the samples (1, 3 or 4 per pixel, as the JPEG has components) and readRow a row of pixels.
 */
final class RowDecoder extends StreamFilter {
    private int[] pixels;
    private int width;
    private int height;
    /**
     * Stays 3 until restart reads the frame header.
     */
    private int components = 3;
    private int pos;
    private int row;

    /** colorTransform: the /DecodeParms /ColorTransform, or -1 to follow the JPEG's markers. */
    RowDecoder(PdfObject input, int colorTransform) {
        super(input);
    }

    @Override
    void restart() {
        pos = 0;
        row = 0;
        if (pixels != null) {
            // The pixels are already decoded, so rewinding is enough.
            return;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int c;
        while ((c = input.read()) >= 0) {
            out.write(c);
        }
        byte[] data = out.toByteArray();
        components = componentsOf(data);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            // On a decode failure the filter reports it and acts as an empty image, so read
            // returns -1 at once.
            AppConfig.report(-1, "Bad DCT data");
            width = height = 0;
            pixels = new int[0];
            return;
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
    }

    /** The component count of the JPEG's start-of-frame marker. */
    private static int componentsOf(byte[] d) {
        // Scanning starts past the two-byte start marker, and bytes other than 0xFF are stepped
        // over one at a time.
        int i = 2;
        while (i + 9 < d.length) {
            if ((d[i] & 0xFF) != 0xFF) {
                i++;
                continue;
            }
            int marker = d[i + 1] & 0xFF;
            // The start-of-frame markers are 0xC0 to 0xCF, except 0xC4, 0xC8 and 0xCC. The
            // component count sits 9 bytes after the marker's 0xFF, following the length,
            // precision, height and width fields.
            if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                return d[i + 9] & 0xFF;
            }
            // Any other segment is skipped by its two-byte big-endian length, which counts the
            // length field itself but not the marker.
            int len = (d[i + 2] & 0xFF) << 8 | (d[i + 3] & 0xFF);
            i += 2 + len;
        }
        // When no frame header is found, 3 components are assumed.
        return 3;
    }

    @Override
    int read() {
        int c = peek();
        if (c >= 0) {
            pos++;
        }
        return c;
    }

    @Override
    int peek() {
        if (pixels == null) {
            restart();
        }
        // n is the number of samples per pixel, clamped to between 1 and 4. For example, with 3
        // components pos 7 reads pixel 2, component 1, which is green.
        int n = Math.max(1, Math.min(components, 4));
        int pixel = pos / n;
        if (pixel >= pixels.length) {
            return -1;
        }
        int argb = pixels[pixel];
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        switch (n) {
            case 1:
                // Gray is a weighted sum of 30, 59 and 11 percent of red, green and blue; for
                // example, pure red 255 gives 76.
                return (r * 30 + g * 59 + b * 11) / 100;
            case 4: {
                int comp = pos % 4;
                // With four components the first three samples are inverted red, green and blue,
                // and the fourth is always 0.
                return comp == 0 ? 255 - r : comp == 1 ? 255 - g : comp == 2 ? 255 - b : 0;
            }
            default: {
                int comp = pos % 3;
                return comp == 0 ? r : comp == 1 ? g : b;
            }
        }
    }

    /** The next row (after skipping scale - 1) as opaque RGB, every scale-th pixel. */
    final void readRow(int[] out, boolean invert, int scale) {
        if (pixels == null) {
            restart();
        }
        scale = Math.max(1, scale);
        // Rows past the bottom repeat the last row, and row advances by scale, so each call skips
        // scale - 1 rows. With no pixels, height is 0, y is -1, and every pixel comes out white.
        int y = Math.min(row, height - 1);
        row += scale;
        int n = width / scale;
        for (int x = 0; x < n && x < out.length; x++) {
            int p = y >= 0 ? pixels[y * width + x * scale] : 0xFFFFFFFF;
            // invert flips the colour bits, and the alpha byte is forced to opaque either way.
            out[x] = invert ? 0xFF000000 | ~p : 0xFF000000 | p;
        }
    }

    @Override
    void release() {
        // Clearing the pixels makes the next read call restart, which reads the input again.
        pixels = null;
        super.release();
    }
}
