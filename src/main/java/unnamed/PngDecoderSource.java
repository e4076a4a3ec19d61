/*
 * Decodes an LZW-compressed stream. readCode takes codes most significant bit first from the
 * input, processNextCode turns each code into its byte sequence and adds a table entry, and the
 * raw reader hands those bytes out one at a time. read and peek pass them through the predictor
 * where one is given, while readRow bypasses it. restart must run before reading, as it resets the
 * bit buffer, the table and the predictor.
 */
package unnamed;

/**
 * The LZWDecode filter. format, bitDepth and columns are the /DecodeParms predictor's; readRow
 * hands out the LZW output before the predictor is undone, read after.
 */
final class PngDecoderSource extends StreamFilter {
    /**
     * Copied from the predictor when there is one; otherwise format is 0, bitDepth 8 and columns
     * 1.
     */
    int format;
    int bitDepth = 8;
    int columns = 1;
    private final Predictor predictor;
    /**
     * Added to nextCode when the code width is chosen, so a value of 1 widens codes one entry
     * earlier.
     */
    private final int earlyChange;
    private int inputBuf;
    private int inputBits;
    /**
     * Table entry n is the sequence of entry prefix[n] followed by suffix[n], and lengths[n]
     * counts its bytes; codes below 256 are the single bytes themselves.
     */
    private int[] prefix = new int[4097];
    private byte[] suffix = new byte[4097];
    private int[] lengths = new int[4097];
    private int nextCode;
    private int codeBits;
    private int prevCode;
    private byte[] seq = new byte[4097];
    private int seqPos;
    private int seqLen;
    private boolean eof;

    /** Reads the LZW output before the predictor. */
    private final PdfObject raw = new PdfObject() {
        @Override
        void reset() {
        }

        @Override
        int read() {
            if (seqPos >= seqLen && !processNextCode()) {
                return -1;
            }
            return seq[seqPos++] & 0xFF;
        }

        @Override
        int peek() {
            if (seqPos >= seqLen && !processNextCode()) {
                return -1;
            }
            return seq[seqPos] & 0xFF;
        }
    };

    PngDecoderSource(PdfObject input, Predictor predictor, int earlyChange) {
        super(input);
        this.predictor = predictor;
        this.earlyChange = earlyChange;
        if (predictor != null) {
            format = predictor.version;
            bitDepth = predictor.bitDepth;
            columns = predictor.columns;
        }
    }

    @Override
    void restart() {
        inputBuf = 0;
        inputBits = 0;
        eof = false;
        seqPos = seqLen = 0;
        clearTable();
        if (predictor != null) {
            predictor.reset();
        }
    }

    /**
     * Codes 256 and 257 are reserved, so new entries start at 258 with 9-bit codes; prevCode -1
     * makes the next code add no entry.
     */
    private void clearTable() {
        nextCode = 258;
        codeBits = 9;
        prevCode = -1;
    }

    /**
     * Bytes are shifted into inputBuf until it holds codeBits bits, and the top codeBits of them
     * are taken. For example, with 9 bits and two bytes read, the code is the first 9 of the 16
     * bits and 7 stay for the next call. Input that ends mid-code gives -1.
     */
    private int readCode() {
        while (inputBits < codeBits) {
            int c = input.read();
            if (c < 0) {
                return -1;
            }
            inputBuf = (inputBuf << 8) | c;
            inputBits += 8;
        }
        int code = (inputBuf >> (inputBits - codeBits)) & ((1 << codeBits) - 1);
        inputBits -= codeBits;
        return code;
    }

    private boolean processNextCode() {
        while (!eof) {
            int code = readCode();
            // The end of input and code 257 both end the data; 256 resets the table and decoding
            // goes on to the next code.
            if (code < 0 || code == 257) {
                eof = true;
                return false;
            }
            if (code == 256) {
                clearTable();
                continue;
            }
            // A full table with no reset code is reported and reset, and decoding goes on.
            if (nextCode >= 4097) {
                AppConfig.report(position(), "Bad LZW stream - expected clear-table code");
                clearTable();
            }
            int first;
            if (code < 256) {
                seq[0] = (byte) code;
                seqLen = 1;
            } else if (code < nextCode) {
                seqLen = lengths[code];
                // Walks from the code back through its prefixes, filling seq from the end; the
                // chain ends at a single byte, which lands in seq[0] when i reaches 1.
                for (int i = seqLen - 1, j = code; i > 0; i--) {
                    seq[i] = suffix[j];
                    j = prefix[j];
                    if (i == 1) {
                        seq[0] = (byte) j;
                    }
                }
            } else if (code == nextCode && prevCode >= 0) {
                // the code being defined: the previous sequence plus its own first byte
                int len = prevCode < 256 ? 1 : lengths[prevCode];
                int j = prevCode;
                for (int i = len - 1; i >= 0; i--) {
                    if (j < 256) {
                        seq[i] = (byte) j;
                        break;
                    }
                    seq[i] = suffix[j];
                    j = prefix[j];
                }
                // For example, with previous code 65 and code 258 equal to nextCode, seq becomes
                // 65, 65, and the entry added below is 258 = 65 followed by 65, length 2.
                seq[len] = seq[0];
                seqLen = len + 1;
            } else {
                AppConfig.report(position(), "Bad LZW stream - unexpected code");
                eof = true;
                return false;
            }
            first = seq[0] & 0xFF;
            // Each code after the first since a reset defines entry nextCode as the previous
            // sequence plus the first byte of this one.
            if (prevCode >= 0 && nextCode < 4097) {
                prefix[nextCode] = prevCode;
                suffix[nextCode] = (byte) first;
                lengths[nextCode] = (prevCode < 256 ? 1 : lengths[prevCode]) + 1;
                nextCode++;
            }
            // Codes are 9 bits wide until nextCode + earlyChange reaches 1024, 10 bits from then,
            // 11 from 2048 and 12 from 4096.
            if (nextCode + earlyChange >= 4096) {
                codeBits = 12;
            } else if (nextCode + earlyChange >= 2048) {
                codeBits = 11;
            } else if (nextCode + earlyChange >= 1024) {
                codeBits = 10;
            } else {
                codeBits = 9;
            }
            prevCode = code;
            seqPos = 0;
            return true;
        }
        return false;
    }

    /** Reads len bytes of the output before the predictor into buf; fewer at the end. */
    final int readRow(byte[] buf, int off, int len) {
        int n = 0;
        while (n < len) {
            int c = raw.read();
            if (c < 0) {
                break;
            }
            buf[off + n++] = (byte) c;
        }
        return n;
    }

    @Override
    int read() {
        return predictor != null ? predictor.read(raw) : raw.read();
    }

    @Override
    int peek() {
        return predictor != null ? predictor.peek(raw) : raw.peek();
    }
}
