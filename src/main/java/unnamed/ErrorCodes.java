/*
 * Maps cell error codes to their display texts and back through two parallel arrays, with no
 * instances. Lookups are linear over seven entries, and each direction has its own fallback for
 * input it doesn't know.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The cell error values and their codes in the file formats.
 */
public final class ErrorCodes {

    public static final int NULL = 0x00;
    public static final int DIV_0 = 0x07;
    public static final int VALUE = 0x0F;
    public static final int REF = 0x17;
    public static final int NAME = 0x1D;
    public static final int NUM = 0x24;
    public static final int NA = 0x2A;

    /**
     * CODES and TEXTS are parallel: entry i of one pairs with entry i of the other, so both must
     * keep the same order and length.
     */
    private static final int[] CODES = {NULL, DIV_0, VALUE, REF, NAME, NUM, NA};
    private static final String[] TEXTS = {"#NULL!", "#DIV/0!", "#VALUE!", "#REF!", "#NAME?",
            "#NUM!", "#N/A"};

    private ErrorCodes() {
    }

    /** "#DIV/0!" for 7; an unknown code gives "#N/A". */
    public static String getErrorText(int code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i] == code) {
                return TEXTS[i];
            }
        }
        return "#N/A";
    }

    /** The code of an error text (any case), or -1 when the text is no error value. */
    public static int getErrorCode(String text) {
        if (text != null) {
            for (int i = 0; i < TEXTS.length; i++) {
                // The input is trimmed and case is ignored, so " #ref! " gives 0x17 (23); null or
                // blank text gives -1.
                if (TEXTS[i].equalsIgnoreCase(text.trim())) {
                    return CODES[i];
                }
            }
        }
        return -1;
    }

    public static ArrayList getErrorTexts() {
        // A new modifiable list on each call, so callers can change it without touching TEXTS.
        return new ArrayList(Arrays.asList(TEXTS));
    }
}
