package com.wintertree.ssce;

/**
 * Replacement for the spell-checking engine's word parser over a string (see WordParser).
 */
public class StringWordParser implements WordParser {
    private final String text;
    private int start;
    private int end;

    public StringWordParser(String text) {
        this.text = text != null ? text : "";
        find(0);
    }

    private static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c);
    }

    /** Finds the word at or after from; start is the text's length when there is none. */
    private void find(int from) {
        int i = from;
        while (i < text.length() && !isWordChar(text.charAt(i)))
            i++;
        start = i;
        int j = i;
        while (j < text.length()) {
            char c = text.charAt(j);
            if (isWordChar(c)) {
                j++;
            } else if ((c == '\'' || c == '\u2019') && j + 1 < text.length() && isWordChar(text.charAt(j + 1))) {
                j += 2;
            } else {
                break;
            }
        }
        end = j;
    }

    @Override
    public boolean hasMoreElements() {
        return start < text.length();
    }

    @Override
    public String a() {
        return text.substring(start, end);
    }

    @Override
    public int a_3() {
        return start;
    }

    @Override
    public void b() {
        find(end);
    }
}
