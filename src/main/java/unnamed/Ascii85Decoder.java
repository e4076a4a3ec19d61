/*
 * Decodes an ASCII base-85 stream into bytes, one group at a time. When the current group is used
 * up, peek fills decoded with up to four bytes taken from the next five input digits. read returns
 * that byte and advances index. A digit of 122 on its own stands for four zero bytes, and a 126 or
 * the end of input ends decoding.
 */
package unnamed;

final class Ascii85Decoder extends StreamFilter {
    /**
     * The current group's five input digits, each still offset by 33.
     */
    private int[] digits = new int[5];

    /**
     * Bytes of the current group, most significant first.
     */
    private int[] decoded = new int[4];

    private int index = 0;

    /**
     * Number of valid bytes in the current group; index runs from 0 up to limit.
     */
    private int limit = 0;

    private boolean endOfData = false;

    Ascii85Decoder(PdfObject input) {
        super(input);
    }

    @Override
    final int read() {
        // peek may load the next group and reset index to 0, so the increment must come after it.
        int b = peek();
        index++;
        return b;
    }

    /**
     * Clears group state along with the input so decoding restarts from the first digit.
     */
    @Override
    final void reset() {
        input.reset();
        index = 0;
        limit = 0;
        endOfData = false;
    }

    @Override
    final int peek() {
        int b = -1;

        if (index >= limit) {
            if (endOfData) {
                return b;
            }

            index = 0;
            do {
                digits[0] = input.read();
            }
            while (PdfLexer2.isWhitespace(digits[0]));
            if ((digits[0] == 126) || (digits[0] == -1)) {
                endOfData = true;
                limit = 0;
                return b;
            }
            if (digits[0] != 122) {
                int i;
                for (i = 1; i < 5; i++) {
                    do {
                        digits[i] = input.read();
                    }
                    while (PdfLexer2.isWhitespace(digits[i]));

                    if ((digits[i] == 126) || (digits[i] == -1)) {
                        break;
                    }
                }
                // A full group ends with i = 5 and yields four bytes; a group cut off after three
                // digits stops at i = 3 and yields two.
                limit = i - 1;

                if (i < 5) {
                    if (digits[i] == 126 || digits[i] == -1) {
                        // Missing digits, from the end marker on, are padded with 117, the
                        // highest digit, before the group is converted.
                        for (; i < 5; i++) {
                            digits[i] = 117;
                        }

                        endOfData = true;
                    }
                }

                int value = 0;
                int j = 0;
                for (; j < 5; j++) {
                    // Base-85 accumulation of each digit minus 33, e.g. digits 33, 33, 33, 33, 34
                    // give value 1, which decodes to the bytes 0, 0, 0, 1.
                    value = value * 85 + (digits[j] - 33);
                }

                for (j = 3; j >= 0; j--) {
                    decoded[j] = (value & 0xFF);

                    value >>>= 8;
                }
            } else {
                // A 122 digit expands to four zero bytes without reading any further digits.
                decoded[3] = (decoded[2] = decoded[1] = decoded[0] = 0);

                limit = 4;
            }
        }
        return decoded[index];
    }
}
