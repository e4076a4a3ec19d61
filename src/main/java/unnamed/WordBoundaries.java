package unnamed;

public final class WordBoundaries {
    /**
     * Dummy array that can be returned whenever an empty int range needs to be
     * returned.
     */
    public static final int[] EMPTY_RANGE = new int[0];

    /**
     * Carriage return is code 13; code 1 also counts as a break.
     */
    private static boolean isWordBreak(char c) {
        // whitespace, some punctuation and the control character 1 break words
        return c == ' ' || c == '.' || c == ',' || c == ';' || c == ':' || c == '\n'
               || c == 13 || c == '\t' || c == 1;
    }

    /**
     * Returns [start, end) of the first word at or after offset, extended backwards to the word's
     * true start; EMPTY_RANGE if none.
     */
    public static int[] getWordRangeAfter(CharSequence word, int offset) {
        // find word at caret
        int length = 0;
        for (; offset < word.length(); ++offset) {
            boolean breakCharacter = isWordBreak(word.charAt(offset));

            // only return the word after the cursor
            if (breakCharacter && length > 0)
                break;

            if (!breakCharacter)
                ++length;
        }

        int[] result;
        if (length == 0)
            result = EMPTY_RANGE;
        else {
            result = new int[] { offset - length, offset };

            // If offset was inside a word, this walks left so the range covers the whole word.
            for (int i = offset - length; i >= 0 && !isWordBreak(word.charAt(i)); --i) {
                result[0] = i;
            }
        }

        return result;
    }

    /**
     * Scans left from offset - 1 to the nearest word, then right to its end; "ab cd" with offset 5
     * gives [3, 5].
     */
    public static int[] getWordRangeAround(CharSequence word, int offset) {
        // find word at caret
        int[] result = new int[2];
        int length = 0;
        for (int i = offset - 1; i >= 0; --i) {
            boolean breakCharacter = isWordBreak(word.charAt(i));

            if (!breakCharacter) {
                ++length;
                result[0] = i;
            }

            if (breakCharacter && length > 0)
                break;
        }

        if (length == 0)
            result = EMPTY_RANGE;
        else {
            int i = result[0] + 1;
            while (i < word.length() && !isWordBreak(word.charAt(i))) {
                ++i;
            }
            result[1] = i;
        }

        return result;
    }
}
