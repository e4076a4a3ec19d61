/*
 * Decodes a hexadecimal-text stream into bytes. peek reads two non-whitespace characters and
 * combines them as the high and low nibble. It caches the result in pending until read clears it.
 * A 62 ends the data, and once the end is reached and the cached byte is consumed, later calls
 * yield -1.
 */
package unnamed;

final class AsciiHexDecoder extends StreamFilter {
    /**
     * The next decoded byte, or -1 when none is cached; decoded values are masked to 0–255, so
     * they never collide with -1.
     */
    private int pending = -1;

    private boolean endReached = false;

    AsciiHexDecoder(PdfObject input) {
        super(input);
    }

    @Override
    final int read() {
        // Clearing pending after peek makes the next call decode a new pair.
        int b = peek();
        pending = -1;
        return b;
    }

    @Override
    final void reset() {
        input.reset();
        pending = -1;
        endReached = false;
    }

    @Override
    final int peek() {
        if (pending != -1) {
            return pending;
        }
        if (endReached) {
            pending = -1;
            return pending;
        }

        int b;

        do {
            b = input.read();
        } while (PdfLexer2.isWhitespace(b));

        // A 62 in the high-nibble position ends the stream without producing a byte.
        if (b == 62) {
            endReached = true;
            pending = -1;
            return pending;
        }
        int c;
        do {
            c = input.read();
        } while (PdfLexer2.isWhitespace(c));

        // A 62 in the low position pads the last nibble with 48, the digit zero, so "A" followed
        // by 62 decodes as 0xA0.
        if (c == 62) {
            endReached = true;
            c = 48;
        }
        // Upper- and lower-case letters give the same nibble, e.g. "4f" and "4F" both decode to
        // 0x4F.
        if ((b >= 48) && (b <= 57)) {
            b -= 48;
            pending = (b << 4);
        } else if ((b >= 65) && (b <= 70)) {
            b -= 65;
            pending = (b + 10 << 4);
        } else if ((b >= 97) && (b <= 102)) {
            b -= 97;
            pending = (b + 10 << 4);
        } else if (b == -1) {
            endReached = true;
            pending = 0;
        } else {
            // An illegal high character is reported and counted as a zero nibble, and decoding
            // continues.
            AppConfig.report(position(), "Illegal character '" + (char) b + "' in ASCIIHex stream");
            pending = 0;
        }

        if ((c >= 48) && (c <= 57)) {
            pending += c - 48;
        } else if ((c >= 65) && (c <= 70)) {
            pending += 10 + c - 65;
        } else if ((c >= 97) && (c <= 102)) {
            pending += 10 + c - 97;
        } else if (c == -1) {
            endReached = true;
            pending = 0;
        } else {
            // An illegal low character is reported and adds nothing, so only the high nibble
            // survives.
            AppConfig.report(position(), "Illegal character '" + (char) c + "' in ASCIIHex stream");
        }

        pending &= 255;
        return pending;
    }
}
