/*
 * Holds a string's bytes as chars, compares and hashes by that content, decodes it to text, and
 * writes it back as a PDF literal string.
 */
package unnamed;

/**
 * A PDF string object; value holds its bytes, one char per byte (0-255).
 */
public final class PdfString2 {
    public String value;

    public PdfString2(CharSequence value) {
        this.value = value.toString();
    }

    /** The string as text: UTF-16BE after a byte-order mark, else PDFDocEncoding. */
    public final String toText() {
        StringBuffer buf = new StringBuffer(value.length());
        // A leading 0xFE 0xFF means UTF-16BE: each pair of chars after it gives one char, high
        // byte first, and an odd last byte is dropped.
        if (value.startsWith("\u00fe\u00ff")) {
            for (int i = 2; i + 1 < value.length(); i += 2) {
                buf.append((char) ((value.charAt(i) & 0xFF) << 8 | (value.charAt(i + 1) & 0xFF)));
            }
        } else {
            for (int i = 0; i < value.length(); i++) {
                // Text typed on the screen may hold characters beyond a byte: they stand as they are.
                char c = value.charAt(i);
                // Bytes map through CharsetTable.table by their value.
                buf.append(c > 0xFF ? c : (char) CharsetTable.table[c]);
            }
        }
        return buf.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PdfString2 && ((PdfString2) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    /** PDF syntax: a literal string with (, ) and \ escaped. */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer(value.length() + 2);
        buf.append('(');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // The three special chars get a backslash, and CR and LF become \r and \n so the
            // output stays on one line; every other char is written unchanged.
            if (c == '(' || c == ')' || c == '\\') {
                buf.append('\\');
            } else if (c == '\r') {
                buf.append("\\r");
                continue;
            } else if (c == '\n') {
                buf.append("\\n");
                continue;
            }
            buf.append(c);
        }
        buf.append(')');
        return buf.toString();
    }
}
