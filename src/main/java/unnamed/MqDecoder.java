/*
 * Decodes binary decisions from a segment limited to a byte budget. init sets the source and the
 * budget, and reset primes the code register from the first bytes. Each decodeBit call then
 * narrows the interval and updates that context's adaptive state in the ContextTable the caller
 * owns. setLength carries the same arithmetic state on into the next span of bytes. release skips
 * the unread rest, so the stream stays aligned. Once the budget or the stream runs out, every
 * further byte reads as 0xFF.
 */
package unnamed;

/**
 * The MQ arithmetic decoder of JPEG 2000 (ITU-T T.800 annex C), reading a code-block's
 * segment from the codestream.
 */
final class MqDecoder {
    /**
     * Probability estimate of each adaptive state. NMPS and NLPS give the next state after a more
     * or less probable symbol, and SWITCH marks the states where the more probable symbol flips
     * after a less probable one.
     */
    private static final int[] QE = {
        0x5601, 0x3401, 0x1801, 0x0AC1, 0x0521, 0x0221, 0x5601, 0x5401, 0x4801, 0x3801, 0x3001, 0x2401,
        0x1C01, 0x1601, 0x5601, 0x5401, 0x5101, 0x4801, 0x3801, 0x3401, 0x3001, 0x2801, 0x2401, 0x2201,
        0x1C01, 0x1801, 0x1601, 0x1401, 0x1201, 0x1101, 0x0AC1, 0x09C1, 0x08A1, 0x0521, 0x0441, 0x02A1,
        0x0221, 0x0141, 0x0111, 0x0085, 0x0049, 0x0025, 0x0015, 0x0009, 0x0005, 0x0001, 0x5601};
    private static final int[] NMPS = {
        1, 2, 3, 4, 5, 38, 7, 8, 9, 10, 11, 12, 13, 29, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24,
        25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 45, 46};
    private static final int[] NLPS = {
        1, 6, 9, 12, 29, 33, 6, 14, 14, 14, 17, 18, 20, 21, 14, 14, 15, 16, 17, 18, 19, 19, 20, 21,
        22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 46};
    private static final int[] SWITCH = {
        1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private BufferedStreamFilter reader;
    /**
     * Bytes of the segment budget not yet read.
     */
    private int dataLeft;
    /**
     * buf0 is the byte last taken into c. buf1 is the next byte, held back so that a 0xFF in buf0
     * can be checked against what follows it.
     */
    private int buf0;
    private int buf1;
    /**
     * c is the code register, kept complemented. a is the interval width, kept at 0x8000 or above
     * between decisions. ct counts the bits left before another byte must be loaded.
     */
    private int c;
    private int a;
    private int ct;

    /** Reads the next len bytes of reader. */
    final void init(BufferedStreamFilter reader, int len) {
        this.reader = reader;
        this.dataLeft = len;
    }

    /** Goes on with len more bytes of the same segment (a code-block's next layer). */
    final void setLength(int len) {
        // Only the look-ahead byte is refilled. c, a and ct carry over, so the layers decode as
        // one continuous stream.
        dataLeft = len;
        buf1 = readByte();
    }

    private int readByte() {
        // Past the budget, or at the end of the stream, 0xFF is returned. byteIn treats it as a
        // terminating marker and pads c without reading on.
        if (dataLeft > 0) {
            dataLeft--;
            int b = reader.read();
            return b < 0 ? 0xFF : b;
        }
        return 0xFF;
    }

    /** Starts decoding (INITDEC). */
    final void reset() {
        buf0 = readByte();
        buf1 = readByte();
        // c starts from the complement of the first byte (0xFF minus the byte). This is why byteIn
        // adds 0xFF00 or 0xFE00 and subtracts the shifted byte.
        c = (buf0 ^ 0xFF) << 16;
        byteIn();
        // Seven more bit shifts align c with a's 16-bit window before the first decision. ct is
        // lowered to match.
        c <<= 7;
        ct -= 7;
        a = 0x8000;
    }

    private void byteIn() {
        if (buf0 == 0xFF) {
            // A 0xFF followed by a byte above 0x8F ends the data: nothing is read and c is padded.
            // Otherwise the byte after a 0xFF carries only 7 bits (bit stuffing), so it is shifted
            // by 9 rather than 8.
            if (buf1 > 0x8F) {
                c += 0xFF00;
                ct = 8;
            } else {
                buf0 = buf1;
                buf1 = readByte();
                c = c + 0xFE00 - (buf0 << 9);
                ct = 7;
            }
        } else {
            buf0 = buf1;
            buf1 = readByte();
            c = c + 0xFF00 - (buf0 << 8);
            ct = 8;
        }
    }

    /** Decodes one decision in context cx. */
    final int decodeBit(int cx, ContextTable stats) {
        // Worked case: in state 0 with a = 0x8000, a becomes 0x29FF, below Qe 0x5601. In the upper
        // branch this gives the flipped symbol, flips mps (SWITCH[0] is set) and moves to state 1.
        // Renormalising then doubles a twice, to 0xA7FC.
        int i = stats.index[cx];
        int qe = QE[i];
        int bit;
        a -= qe;
        // When c's upper half is below a, the decision falls in the subinterval of the more
        // probable symbol. If a still has its top bit set, that symbol is returned with no state
        // change and no renormalisation.
        if ((c >>> 16) < a) {
            if ((a & 0x8000) != 0) {
                return stats.mps[cx];
            }
            // Conditional exchange: when the shrunken interval is smaller than Qe, the two symbols
            // swap places, so this branch returns the less probable one.
            if (a < qe) {
                bit = 1 - stats.mps[cx];
                if (SWITCH[i] != 0) {
                    stats.mps[cx] = 1 - stats.mps[cx];
                }
                stats.index[cx] = NLPS[i];
            } else {
                bit = stats.mps[cx];
                stats.index[cx] = NMPS[i];
            }
        } else {
            c -= a << 16;
            // In this branch the exchange works the other way: when a is below Qe, the Qe-sized
            // part belongs to the more probable symbol.
            if (a < qe) {
                bit = stats.mps[cx];
                stats.index[cx] = NMPS[i];
            } else {
                bit = 1 - stats.mps[cx];
                if (SWITCH[i] != 0) {
                    stats.mps[cx] = 1 - stats.mps[cx];
                }
                stats.index[cx] = NLPS[i];
            }
            // Both cases here keep the Qe-sized subinterval, after c was lowered past the other
            // part.
            a = qe;
        }
        renormalize();
        return bit;
    }

    /** Skips what is left of the segment, so the codestream goes on after it. */
    final void release() {
        // Reads and drops the remaining budget. Bytes the decoder never used are still consumed
        // from the reader.
        while (dataLeft > 0) {
            readByte();
        }
    }

    private void renormalize() {
        do {
            if (ct == 0) {
                byteIn();
            }
            // a and c are doubled until a's top bit is set. A new byte is loaded whenever ct
            // reaches 0.
            a <<= 1;
            c <<= 1;
            ct--;
        } while ((a & 0x8000) == 0);
    }
}
