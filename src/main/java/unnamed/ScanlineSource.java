/*
 * Decodes CCITT fax data from the input stream. restart clears the bit reader and makes the
 * reference line all white. nextLine decodes one line into change positions in codingLine and
 * copies them into refLine for the next two-dimensional line; readRuns hands these out with a
 * leading 0. fillLine paints them into a packed byte row, which read and peek serve one byte at a
 * time. K selects the coding: negative is all two-dimensional, 0 is all one-dimensional, and
 * positive reads a tag bit before each line. restart must run before reading, because it creates
 * the line arrays.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

/**
 * The CCITTFaxDecode filter (ITU-T T.4 one- and two-dimensional coding, and T.6). readRuns hands
 * out one line at a time as the positions where the colour changes; read hands out the image as
 * packed bits, 1 for white unless /BlackIs1.
 */
final class ScanlineSource extends StreamFilter {
    /**
     * Each row is {code bits, code length, run length}, matched by lookup; run lengths of 64 and
     * up are makeup codes that add to a following terminating code.
     */
    private static final int[][] WHITE = {
        {0x35, 8, 0}, {0x07, 6, 1}, {0x07, 4, 2}, {0x08, 4, 3}, {0x0B, 4, 4}, {0x0C, 4, 5}, {0x0E, 4, 6}, {0x0F, 4, 7},
        {0x13, 5, 8}, {0x14, 5, 9}, {0x07, 5, 10}, {0x08, 5, 11}, {0x08, 6, 12}, {0x03, 6, 13}, {0x34, 6, 14}, {0x35, 6, 15},
        {0x2A, 6, 16}, {0x2B, 6, 17}, {0x27, 7, 18}, {0x0C, 7, 19}, {0x08, 7, 20}, {0x17, 7, 21}, {0x03, 7, 22}, {0x04, 7, 23},
        {0x28, 7, 24}, {0x2B, 7, 25}, {0x13, 7, 26}, {0x24, 7, 27}, {0x18, 7, 28}, {0x02, 8, 29}, {0x03, 8, 30}, {0x1A, 8, 31},
        {0x1B, 8, 32}, {0x12, 8, 33}, {0x13, 8, 34}, {0x14, 8, 35}, {0x15, 8, 36}, {0x16, 8, 37}, {0x17, 8, 38}, {0x28, 8, 39},
        {0x29, 8, 40}, {0x2A, 8, 41}, {0x2B, 8, 42}, {0x2C, 8, 43}, {0x2D, 8, 44}, {0x04, 8, 45}, {0x05, 8, 46}, {0x0A, 8, 47},
        {0x0B, 8, 48}, {0x52, 8, 49}, {0x53, 8, 50}, {0x54, 8, 51}, {0x55, 8, 52}, {0x24, 8, 53}, {0x25, 8, 54}, {0x58, 8, 55},
        {0x59, 8, 56}, {0x5A, 8, 57}, {0x5B, 8, 58}, {0x4A, 8, 59}, {0x4B, 8, 60}, {0x32, 8, 61}, {0x33, 8, 62}, {0x34, 8, 63},
        {0x1B, 5, 64}, {0x12, 5, 128}, {0x17, 6, 192}, {0x37, 7, 256}, {0x36, 8, 320}, {0x37, 8, 384}, {0x64, 8, 448},
        {0x65, 8, 512}, {0x68, 8, 576}, {0x67, 8, 640}, {0xCC, 9, 704}, {0xCD, 9, 768}, {0xD2, 9, 832}, {0xD3, 9, 896},
        {0xD4, 9, 960}, {0xD5, 9, 1024}, {0xD6, 9, 1088}, {0xD7, 9, 1152}, {0xD8, 9, 1216}, {0xD9, 9, 1280}, {0xDA, 9, 1344},
        {0xDB, 9, 1408}, {0x98, 9, 1472}, {0x99, 9, 1536}, {0x9A, 9, 1600}, {0x18, 6, 1664}, {0x9B, 9, 1728}};
    private static final int[][] BLACK = {
        {0x37, 10, 0}, {0x02, 3, 1}, {0x03, 2, 2}, {0x02, 2, 3}, {0x03, 3, 4}, {0x03, 4, 5}, {0x02, 4, 6}, {0x03, 5, 7},
        {0x05, 6, 8}, {0x04, 6, 9}, {0x04, 7, 10}, {0x05, 7, 11}, {0x07, 7, 12}, {0x04, 8, 13}, {0x07, 8, 14}, {0x18, 9, 15},
        {0x17, 10, 16}, {0x18, 10, 17}, {0x08, 10, 18}, {0x67, 11, 19}, {0x68, 11, 20}, {0x6C, 11, 21}, {0x37, 11, 22},
        {0x28, 11, 23}, {0x17, 11, 24}, {0x18, 11, 25}, {0xCA, 12, 26}, {0xCB, 12, 27}, {0xCC, 12, 28}, {0xCD, 12, 29},
        {0x68, 12, 30}, {0x69, 12, 31}, {0x6A, 12, 32}, {0x6B, 12, 33}, {0xD2, 12, 34}, {0xD3, 12, 35}, {0xD4, 12, 36},
        {0xD5, 12, 37}, {0xD6, 12, 38}, {0xD7, 12, 39}, {0x6C, 12, 40}, {0x6D, 12, 41}, {0xDA, 12, 42}, {0xDB, 12, 43},
        {0x54, 12, 44}, {0x55, 12, 45}, {0x56, 12, 46}, {0x57, 12, 47}, {0x64, 12, 48}, {0x65, 12, 49}, {0x52, 12, 50},
        {0x53, 12, 51}, {0x24, 12, 52}, {0x37, 12, 53}, {0x38, 12, 54}, {0x27, 12, 55}, {0x28, 12, 56}, {0x58, 12, 57},
        {0x59, 12, 58}, {0x2B, 12, 59}, {0x2C, 12, 60}, {0x5A, 12, 61}, {0x66, 12, 62}, {0x67, 12, 63},
        {0x0F, 10, 64}, {0xC8, 12, 128}, {0xC9, 12, 192}, {0x5B, 12, 256}, {0x33, 12, 320}, {0x34, 12, 384}, {0x35, 12, 448},
        {0x6C, 13, 512}, {0x6D, 13, 576}, {0x4A, 13, 640}, {0x4B, 13, 704}, {0x4C, 13, 768}, {0x4D, 13, 832}, {0x72, 13, 896},
        {0x73, 13, 960}, {0x74, 13, 1024}, {0x75, 13, 1088}, {0x76, 13, 1152}, {0x77, 13, 1216}, {0x52, 13, 1280},
        {0x53, 13, 1344}, {0x54, 13, 1408}, {0x55, 13, 1472}, {0x5A, 13, 1536}, {0x5B, 13, 1600}, {0x64, 13, 1664},
        {0x65, 13, 1728}};
    /**
     * Makeup codes shared by both colours, tried when the colour's own table has no match.
     */
    private static final int[][] EXTENDED = {
        {0x08, 11, 1792}, {0x0C, 11, 1856}, {0x0D, 11, 1920}, {0x12, 12, 1984}, {0x13, 12, 2048}, {0x14, 12, 2112},
        {0x15, 12, 2176}, {0x16, 12, 2240}, {0x17, 12, 2304}, {0x1C, 12, 2368}, {0x1D, 12, 2432}, {0x1E, 12, 2496},
        {0x1F, 12, 2560}};

    /**
     * Defaults to 1728 and is at least 1; rows of 0 sets no limit on the line count.
     */
    final int columns;
    final int rows;
    private final int k;
    private final boolean blackIs1;
    private final boolean byteAlign;
    /**
     * The unread bits are the low bitCount bits of bitBuf, oldest highest; any bits above them are
     * stale.
     */
    private int bitBuf;
    private int bitCount;
    /**
     * Change positions of the previous line, followed by two sentinels equal to columns.
     */
    private short[] refLine;
    private short[] codingLine;
    private int codingCount;
    private boolean eof;
    private int row;
    // packed-bit output for read()
    private byte[] lineBytes;
    private int linePos;

    ScanlineSource(PdfObject input, PDFDict parms) {
        super(input);
        int kk = 0;
        int cols = 1728;
        int rws = 0;
        boolean b1 = false;
        boolean align = false;
        if (parms != null) {
            // Values that are not Integers are ignored and the defaults stay.
            if (parms.get("/K") instanceof Integer) {
                kk = ((Integer) parms.get("/K")).intValue();
            }
            if (parms.get("/Columns") instanceof Integer) {
                cols = Math.max(1, ((Integer) parms.get("/Columns")).intValue());
            }
            if (parms.get("/Rows") instanceof Integer) {
                rws = ((Integer) parms.get("/Rows")).intValue();
            }
            b1 = Boolean.TRUE.equals(parms.get("/BlackIs1"));
            align = Boolean.TRUE.equals(parms.get("/EncodedByteAlign"));
        }
        k = kk;
        columns = cols;
        rows = rws;
        blackIs1 = b1;
        byteAlign = align;
    }

    @Override
    void restart() {
        bitBuf = 0;
        bitCount = 0;
        eof = false;
        row = 0;
        // columns + 3 leaves room for a change at every column plus the two sentinels; two leading
        // sentinels make the reference line all white with no change before the edge.
        refLine = new short[columns + 3];
        refLine[0] = (short) columns;
        refLine[1] = (short) columns;
        codingLine = new short[columns + 3];
        lineBytes = null;
        linePos = 0;
    }

    private int peekBits(int n) {
        while (bitCount < n) {
            int c = input.read();
            if (c < 0) {
                // At end of input, -1 is returned only when no bits are buffered. Otherwise zero
                // bytes are padded in and eof is set, so the current code can still finish but
                // nextLine refuses the next line.
                if (bitCount == 0) {
                    return -1;
                }
                c = 0;
                eof = true;
            }
            bitBuf = (bitBuf << 8) | c;
            bitCount += 8;
        }
        // Example: with bitCount 10 and n 4, shifting right by 6 and masking with 0xF yields the
        // four oldest unread bits.
        return (bitBuf >> (bitCount - n)) & ((1 << n) - 1);
    }

    private void skipBits(int n) {
        // Consuming only lowers the count; peekBits masks off the stale high bits.
        bitCount -= n;
    }

    private int readRun(boolean white) {
        int total = 0;
        while (true) {
            // Makeup codes (64 and up) keep the loop going and add up until a terminating code
            // below 64 ends it; 128 then 5 gives 133.
            int code = lookup(white ? WHITE : BLACK);
            if (code < 0) {
                code = lookup(EXTENDED);
            }
            if (code < 0) {
                // On no match, the total read so far is kept if positive, else -1, which callers
                // treat as end of data.
                return total > 0 ? total : -1;
            }
            total += code;
            if (code < 64) {
                return total;
            }
        }
    }

    private int lookup(int[][] table) {
        // Lengths are tried from 2 to 13, shortest first, scanning for an entry of exactly that
        // length; because the codes are prefix-free, the first hit is the right one.
        for (int len = 2; len <= 13; len++) {
            int bits = peekBits(len);
            if (bits < 0) {
                return -1;
            }
            for (int i = 0; i < table.length; i++) {
                if (table[i][1] == len && table[i][0] == bits) {
                    skipBits(len);
                    return table[i][2];
                }
            }
        }
        return -1;
    }

    /** Reads the next line; fills runs with its change positions; returns how many. */
    final int readRuns(short[] runs) {
        // With no line left, a single full-width white run is returned, so callers always get at
        // least two entries.
        if (!nextLine()) {
            runs[0] = 0;
            runs[1] = (short) columns;
            return 2;
        }
        // codingLine holds change positions after a first white run; white and black runs
        // alternate from runs[0] on
        int n = 0;
        // The leading 0 makes runs[i] to runs[i + 1] a black span for each odd i, which is how
        // fillLine reads them.
        runs[n++] = 0;
        // Stops when the caller's array is full and drops any further changes.
        for (int i = 0; i < codingCount && n < runs.length; i++) {
            runs[n++] = codingLine[i];
        }
        return n;
    }

    private void addChange(int pos) {
        // Positions are clamped to columns, and a position below the last one is dropped, so
        // codingLine never decreases.
        if (pos > columns) {
            pos = columns;
        }
        if (codingCount == 0 || pos >= codingLine[codingCount - 1]) {
            codingLine[codingCount++] = (short) pos;
        }
    }

    /** Decodes one line into codingLine (change positions, starting after a white run). */
    private boolean nextLine() {
        // No line is decoded after eof is seen or once rows lines are done.
        if (eof || (rows > 0 && row >= rows)) {
            return false;
        }
        if (byteAlign) {
            // Lowering bitCount drops the oldest unread bits, which are what is left of the partly
            // read byte, so decoding resumes on a byte boundary.
            bitCount -= bitCount % 8;
        }
        // skip end-of-line codes
        while (peekBits(12) == 1) {
            skipBits(12);
        }
        boolean twoD = k < 0;
        // In mixed mode, a tag bit of 0 marks a two-dimensional line and 1 a one-dimensional one.
        if (k > 0) {
            int tag = peekBits(1);
            if (tag < 0) {
                return false;
            }
            skipBits(1);
            twoD = tag == 0;
        }
        codingCount = 0;
        boolean white = true;
        int a0 = 0;
        if (twoD) {
            // Starting at -1 lets findB1 match a reference change at column 0 on the first element
            // of the line.
            int a0s = -1;
            while (a0 < columns) {
                int b1 = findB1(a0s, white);
                // b2 is the next reference change after b1, or the right edge when b1 is already
                // there.
                int b2 = b1 < columns ? nextChange(b1) : columns;
                int mode = readMode();
                if (mode < 0) {
                    eof = true;
                    break;
                }
                if (mode == 0) { // pass
                    // Pass mode records no change and keeps the colour, only moving a0 to b2.
                    a0 = b2;
                    a0s = a0;
                } else if (mode == 1) { // horizontal
                    int r1 = readRun(white);
                    int r2 = readRun(!white);
                    if (r1 < 0 || r2 < 0) {
                        eof = true;
                        break;
                    }
                    // Horizontal mode reads a run of the current colour, then one of the other
                    // colour, so the colour is unchanged afterwards; a0 100 with runs 20 and 5
                    // records 120 and 125, and a0 becomes 125.
                    int start = Math.max(a0, 0);
                    addChange(start + r1);
                    addChange(start + r1 + r2);
                    a0 = start + r1 + r2;
                    a0s = a0;
                } else { // vertical, offset mode - 5 (-3..3)
                    // Modes 2 to 8 give offsets -3 to 3 from b1, clamped at 0; mode 6 puts a1 one
                    // column right of b1, and the colour flips.
                    int a1 = b1 + (mode - 5);
                    if (a1 < 0) {
                        a1 = 0;
                    }
                    addChange(a1);
                    a0 = a1;
                    a0s = a0;
                    white = !white;
                }
            }
        } else {
            // One-dimensional coding: runs alternate starting with white, and each run's end is a
            // change.
            while (a0 < columns) {
                int r = readRun(white);
                if (r < 0) {
                    eof = true;
                    break;
                }
                a0 += r;
                addChange(a0);
                white = !white;
            }
        }
        // Closes the line at the right edge, so the last run always reaches columns.
        if (codingCount == 0 || codingLine[codingCount - 1] < columns) {
            codingLine[codingCount++] = (short) columns;
        }
        // The finished line becomes the next line's reference, followed by two columns sentinels
        // that stop findB1 and nextChange.
        System.arraycopy(codingLine, 0, refLine, 0, codingCount);
        refLine[codingCount] = (short) columns;
        refLine[codingCount + 1] = (short) columns;
        row++;
        // A line cut off by end of data before anything decoded, leaving only the closing change
        // with a0 still 0, counts as no line.
        return codingCount > 0 && !(eof && codingCount == 1 && a0 == 0);
    }

    /** The first change on the reference line right of a0 whose colour is opposite to a0's. */
    private int findB1(int a0, boolean white) {
        // refLine changes alternate: index 0 turns white to black, 1 black to white, ...
        for (int i = 0; refLine[i] < columns || i == 0; i++) {
            // Example: refLine {10, 20, columns, ...} with a0 -1 and white returns 10, because
            // index 0 turns to black and lies right of a0.
            int pos = refLine[i];
            boolean toBlack = i % 2 == 0;
            if (pos > a0 && toBlack == white) {
                return pos;
            }
            if (pos >= columns) {
                break;
            }
        }
        return columns;
    }

    private int nextChange(int b1) {
        // Returns the first reference change strictly right of b1, or columns once the sentinel is
        // reached.
        for (int i = 0; i < refLine.length; i++) {
            if (refLine[i] > b1) {
                return refLine[i];
            }
            if (refLine[i] >= columns) {
                break;
            }
        }
        return columns;
    }

    /** 0 pass, 1 horizontal, 2..8 vertical with offset mode - 5. */
    private int readMode() {
        // Codes are checked shortest first: a single 1 bit is vertical 0 (mode 5), and 011 gives
        // 6; when nothing matches, -1 is returned, which nextLine treats as end of data.
        if (peekBits(1) == 1) {
            skipBits(1);
            return 5;
        }
        int b3 = peekBits(3);
        if (b3 == 3) {
            skipBits(3);
            return 6;
        }
        if (b3 == 2) {
            skipBits(3);
            return 4;
        }
        if (b3 == 1) {
            skipBits(3);
            return 1;
        }
        int b4 = peekBits(4);
        if (b4 == 1) {
            skipBits(4);
            return 0;
        }
        int b6 = peekBits(6);
        if (b6 == 3) {
            skipBits(6);
            return 7;
        }
        if (b6 == 2) {
            skipBits(6);
            return 3;
        }
        int b7 = peekBits(7);
        if (b7 == 3) {
            skipBits(7);
            return 8;
        }
        if (b7 == 2) {
            skipBits(7);
            return 2;
        }
        return -1;
    }

    private boolean fillLine() {
        // A fresh runs buffer and byte row are made for every line.
        short[] runs = new short[columns + 4];
        if (eof || (rows > 0 && row >= rows)) {
            return false;
        }
        int n = readRuns(runs);
        // After end of data, a line of only the two default entries produces no output row.
        if (n <= 2 && eof) {
            return false;
        }
        // Rounded up to whole bytes: 1728 columns make 216 bytes, and 10 columns make 2.
        lineBytes = new byte[(columns + 7) / 8];
        // white is 1 (BlackIs1 false) in the output, as a /DeviceGray 1-bit image reads it
        java.util.Arrays.fill(lineBytes, blackIs1 ? (byte) 0 : (byte) 0xFF);
        // Black spans are set to 1 on a zero background when BlackIs1 holds, else cleared on a
        // 0xFF background; x 10 touches byte 1 with mask 0x20.
        for (int i = 1; i + 1 < n; i += 2) {
            for (int x = runs[i]; x < runs[i + 1] && x < columns; x++) {
                if (blackIs1) {
                    lineBytes[x >> 3] |= (byte) (0x80 >> (x & 7));
                } else {
                    lineBytes[x >> 3] &= (byte) ~(0x80 >> (x & 7));
                }
            }
        }
        linePos = 0;
        return true;
    }

    @Override
    int read() {
        // A new row is decoded only once the current one is used up, and -1 follows the last line;
        // peek below does the same without advancing.
        if ((lineBytes == null || linePos >= lineBytes.length) && !fillLine()) {
            return -1;
        }
        return lineBytes[linePos++] & 0xFF;
    }

    @Override
    int peek() {
        if ((lineBytes == null || linePos >= lineBytes.length) && !fillLine()) {
            return -1;
        }
        return lineBytes[linePos] & 0xFF;
    }
}
