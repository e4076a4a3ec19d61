/*
 * Decodes PDF RunLengthDecode data one byte at a time through read and peek, holding the current
 * run in a 128-byte buffer that fill refills from input. readDownsampled reads a one-bit image
 * through read, counts ink bits per column block, and writes one averaged byte per divisor by
 * divisor block. Progress is reported every 16 rows, and the loop stops when the callback is
 * ready.
 */
package unnamed;

/**
 * The RunLengthDecode filter; for a one-bit image it can also hand out the image made smaller,
 * each byte the share of ink (0 to 255) in a divisor by divisor block of pixels.
 */
final class ProgressiveSource extends StreamFilter {
    /**
     * 128 bytes covers the longest run of either kind: length byte 127 gives 128 literal bytes,
     * and length byte 129 gives 128 copies.
     */
    private final byte[] run = new byte[128];
    private int runLen;
    private int runPos;
    private boolean eod;
    private Callback6 callback;

    ProgressiveSource(PdfObject input) {
        super(input);
    }

    final void setCallback(Callback6 callback) {
        this.callback = callback;
    }

    @Override
    void restart() {
        runLen = runPos = 0;
        eod = false;
    }

    private boolean fill() {
        if (eod) {
            return false;
        }
        int len = input.read();
        // A length byte of 128 marks the end of data, as does the end of input; once eod is set,
        // fill never reads input again until restart.
        if (len < 0 || len == 128) {
            eod = true;
            return false;
        }
        if (len < 128) {
            runLen = 0;
            // A length byte len gives len + 1 literal bytes, so 0 gives 1 byte and 127 gives 128;
            // if the input ends early, the run is cut short.
            for (int i = 0; i <= len; i++) {
                int c = input.read();
                if (c < 0) {
                    break;
                }
                run[runLen++] = (byte) c;
            }
        } else {
            int c = input.read();
            // Repeat run: length byte 129 gives 128 copies and 255 gives 2; if the byte to repeat
            // is missing, 0 is repeated.
            runLen = 257 - len;
            java.util.Arrays.fill(run, 0, runLen, (byte) (c < 0 ? 0 : c));
        }
        runPos = 0;
        // A literal run that got no byte at all returns false, so read and peek give -1 even
        // though eod is still unset.
        return runLen > 0;
    }

    @Override
    int read() {
        if (runPos >= runLen && !fill()) {
            return -1;
        }
        return run[runPos++] & 0xFF;
    }

    @Override
    int peek() {
        // peek fills like read but leaves runPos alone, so the next read returns the same byte.
        if (runPos >= runLen && !fill()) {
            return -1;
        }
        return run[runPos] & 0xFF;
    }

    /**
     * Reads the width by height one-bit image into out, made smaller by divisor; -1 when it was
     * cancelled.
     */
    final int readDownsampled(byte[] out, int width, int height, int divisor, Callback6 progress, int progressStart, int progressLength) {
        reset();
        int rowBytes = (width + 7) / 8;
        // The output width rounds up: width 10 with divisor 4 gives 3 block columns, the last
        // covering pixels 8 and 9.
        int w = (width + divisor - 1) / divisor;
        int[] sums = new int[w];
        byte[] line = new byte[rowBytes];
        int outRow = 0;
        int last = 0;
        for (int y = 0; y < height; y++) {
            for (int i = 0; i < rowBytes; i++) {
                int c = read();
                // A byte past the end of the data reads as 0xFF, with all bits set, so it counts
                // as no ink.
                line[i] = (byte) (c < 0 ? 0xFF : c);
            }
            for (int x = 0; x < width; x++) {
                // a 0 bit is ink, as a /DeviceGray one-bit image reads it
                if ((line[x >> 3] & (0x80 >> (x & 7))) == 0) {
                    sums[x / divisor]++;
                }
            }
            // A block row is written after every divisor image rows, and also at the last row, so
            // a short final block still comes out.
            if ((y + 1) % divisor == 0 || y == height - 1) {
                // lines is the number of rows in this block: height 10 with divisor 4 ends with y
                // 9, giving 9 % 4 + 1 = 2.
                int lines = (y % divisor) + 1;
                for (int x = 0; x < w; x++) {
                    int at = outRow * w + x;
                    if (at < out.length) {
                        // Scales the ink count to 0 to 255 over divisor * lines pixels: divisor 4,
                        // 4 lines and 8 inked pixels give 8 * 255 / 16 = 127; values past the end
                        // of out are not stored.
                        out[at] = (byte) Math.min(255, sums[x] * 255 / (divisor * lines));
                    }
                    // Sums are cleared as they are written, so the next block row starts from
                    // zero.
                    sums[x] = 0;
                }
                outRow++;
            }
            if (y % 16 == 0) {
                // reportProgress gets the last value it returned and gives back the new one, which
                // is kept in last for the next call.
                last = ImageDecoder.reportProgress(progress, y, height, last, progressStart, progressLength);
                if (progress != null && progress.isReady()) {
                    return -1;
                }
            }
        }
        release();
        // The number of block rows written, which is the output height.
        return outRow;
    }
}
