/*
 * Tokenizes by pulling single bytes through next and look, which hide the joins between streams;
 * read skips white space and % comments, then dispatches on the first byte to a reader for
 * numbers, names, literal or hex strings, delimiters or keywords. Each reader fills the caller's
 * ContentToken in place with a numeric type and a value: 1 integer, 2 real, 3 boolean, 4 name, 5
 * keyword or delimiter, 6 string, 11 null, 12 end of data, 13 illegal character. A stream is reset
 * when it becomes current and released when it is left. getPosition, seek, clearPending and
 * beginInlineData act on the current stream only.
 */
package unnamed;

import java.util.Vector;

/**
 * Splits PDF syntax into tokens (ContentToken), reading one stream or, for a page whose
 * /Contents is an array, several streams one after the other.
 */
final class PdfLexer2 {
    /**
     * The PdfObject sources in reading order; streamIndex points at current, and current becomes
     * null once the last one has run out.
     */
    private final Vector streams;
    private int streamIndex;
    private PdfObject current;

    PdfLexer2(PdfObject stream) {
        streams = new Vector();
        streams.addElement(stream);
        current = stream;
        // Reset here so the first read starts at byte 0 of the stream.
        current.reset();
    }

    /** Reads the streams of a content array in turn. */
    PdfLexer2(Vector streams) {
        this.streams = streams;
        // An empty vector leaves current null, so the first read gives the end token (type 12) at
        // once.
        current = streams.isEmpty() ? null : (PdfObject) streams.elementAt(0);
        if (current != null) {
            current.reset();
        }
    }

    static boolean isWhitespace(int c) {
        // The NUL byte counts as white space along with the usual five.
        return c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == '\f' || c == 0;
    }

    static boolean isDelimiter(int c) {
        return c == '(' || c == ')' || c == '<' || c == '>' || c == '[' || c == ']' || c == '{'
                || c == '}' || c == '/' || c == '%';
    }

    /**
     * Returns the next byte; at the end of a stream it switches to the following one and returns a
     * space, so a token never runs across two streams; -1 comes only after the last stream.
     */
    private int next() {
        while (current != null) {
            int c = current.read();
            if (c >= 0) {
                return c;
            }
            if (!nextStream()) {
                break;
            }
            // the end of one content stream separates tokens like white space
            return ' ';
        }
        return -1;
    }

    /**
     * Like next but without taking the byte. Peeking past the end of a stream already switches to
     * the next one, and the space it returns is not queued, so a following next() gives the new
     * stream's first byte; the token being read has still ended there.
     */
    private int look() {
        while (current != null) {
            int c = current.peek();
            if (c >= 0) {
                return c;
            }
            if (!nextStream()) {
                break;
            }
            return ' ';
        }
        return -1;
    }

    private boolean nextStream() {
        // The stream being left is released before the index moves, so each stream holds its data
        // only while it is current.
        current.release();
        if (++streamIndex < streams.size()) {
            current = (PdfObject) streams.elementAt(streamIndex);
            current.reset();
            return true;
        }
        current = null;
        return false;
    }

    /** The stream being read (the base source under it is asDictSource()). */
    final PdfObject getSource() {
        return current;
    }

    final int getPosition() {
        // -1 once every stream has been read.
        return current != null ? current.position() : -1;
    }

    final void seek(int pos) {
        if (current != null) {
            // whence 0: pos counts from the start of the current stream.
            current.seek(pos, 0);
        }
    }

    /** Skips the end of line after the "stream" keyword, where the stream data starts. */
    final void clearPending() {
        // Works on the current stream alone, without crossing into the next. Spaces and tabs are
        // skipped first, then one CR, one CR LF or one LF; e.g. "stream \r\nDATA" leaves the
        // position at D.
        int c;
        do {
            c = current != null ? current.peek() : -1;
            if (c == ' ' || c == '\t') {
                current.read();
            }
        } while (c == ' ' || c == '\t');
        if (c == '\r') {
            current.read();
            if (current.peek() == '\n') {
                current.read();
            }
        } else if (c == '\n') {
            current.read();
        }
    }

    /** Skips the one white-space byte after an inline image's ID operator. */
    final void beginInlineData() {
        if (current != null) {
            current.read();
        }
    }

    /** Reads the next token into token. */
    final void read(ContentToken token) {
        int c;
        boolean comment = false;
        while (true) {
            c = next();
            // The end of the last stream gives type 12 with PdfNull as the value.
            if (c < 0) {
                token.type = 12;
                token.value = PdfNull.INSTANCE;
                return;
            }
            // A comment runs to the next CR or LF and is dropped along with the white space around
            // it.
            if (comment) {
                if (c == '\r' || c == '\n') {
                    comment = false;
                }
            } else if (c == '%') {
                comment = true;
            } else if (!isWhitespace(c)) {
                break;
            }
        }
        switch (c) {
            case '0': case '1': case '2': case '3': case '4': case '5': case '6': case '7':
            case '8': case '9': case '-': case '+': case '.':
                readNumber(c, token);
                return;
            case '/':
                readName(token);
                return;
            case '(':
                readString(token);
                return;
            case '[':
                keyword(token, "[");
                return;
            case ']':
                keyword(token, "]");
                return;
            case '{':
                keyword(token, "{");
                return;
            case '}':
                keyword(token, "}");
                return;
            case '<':
                // Two '<' in a row open a dictionary; one alone starts a hex string.
                if (look() == '<') {
                    next();
                    keyword(token, "<<");
                } else {
                    readHexString(token);
                }
                return;
            case '>':
                if (look() == '>') {
                    next();
                    keyword(token, ">>");
                } else {
                    AppConfig.report(getPosition(), "Illegal character '>'");
                    // A lone '>' or ')' is reported with the position and gives type 13, and
                    // reading goes on after it.
                    token.type = 13;
                    token.value = PdfNull.INSTANCE;
                }
                return;
            case ')':
                AppConfig.report(getPosition(), "Illegal character ')'");
                token.type = 13;
                token.value = PdfNull.INSTANCE;
                return;
            default:
                readKeyword(c, token);
        }
    }

    private static void keyword(ContentToken token, String s) {
        // Delimiters and operators share type 5, told apart by the string value.
        token.type = 5;
        token.value = s;
    }

    /**
     * Example "-12.5": the sign sets neg, digits give intPart 12, '.' switches to real, the
     * fraction adds 0.5, so the token is type 2 with -12.5. "-.5" gives -0.5, a lone "+" gives the
     * integer 0, and "3000000000" is past the int range and becomes type 2.
     */
    private void readNumber(int c, ContentToken token) {
        boolean neg = false;
        if (c == '-' || c == '+') {
            neg = c == '-';
            // a doubled sign ("--5") is read as one
            while (look() == '-' || look() == '+') {
                next();
            }
            // -2 matches neither a digit nor '.', so the sign byte itself adds nothing to the
            // value.
            c = -2;
        }
        long intPart = 0;
        boolean isReal = c == '.';
        if (c >= '0' && c <= '9') {
            intPart = c - '0';
        }
        if (!isReal) {
            while (look() >= '0' && look() <= '9') {
                intPart = intPart * 10 + (next() - '0');
            }
            if (look() == '.') {
                next();
                isReal = true;
            }
        }
        double value = intPart;
        if (isReal) {
            double scale = 0.1;
            while (look() >= '0' && look() <= '9') {
                value += (next() - '0') * scale;
                scale /= 10;
            }
        }
        if (neg) {
            value = -value;
        }
        // Only numbers without a point that fit an int become type 1, with intValue and floatValue
        // both set; everything else is type 2 with floatValue only.
        if (!isReal && Math.abs(value) <= Integer.MAX_VALUE) {
            token.type = 1;
            token.intValue = (int) value;
            token.floatValue = (float) value;
        } else {
            token.type = 2;
            token.floatValue = (float) value;
        }
    }

    private void readName(ContentToken token) {
        // The value keeps its leading slash, e.g. "/Type".
        StringBuffer buf = new StringBuffer("/");
        int c;
        while ((c = look()) >= 0 && !isWhitespace(c) && !isDelimiter(c)) {
            next();
            // #xx puts the byte of two hex digits, so "/A#20B" reads as "/A B"; with one hex digit
            // the char has that digit's value, and with none the '#' stays.
            if (c == '#') {
                int h1 = hexValue(look());
                if (h1 >= 0) {
                    next();
                    int h2 = hexValue(look());
                    if (h2 >= 0) {
                        next();
                        c = (h1 << 4) | h2;
                    } else {
                        c = h1;
                    }
                }
            }
            buf.append((char) c);
        }
        token.type = 4;
        // Interned, so equal names are one String instance.
        token.value = buf.toString().intern();
    }

    private static int hexValue(int c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return -1;
    }

    /**
     * The opening '(' is already taken; depth counts balanced inner parentheses, which stay in the
     * value. Reading stops at the matching ')' or at the end of data, keeping what was read.
     */
    private void readString(ContentToken token) {
        StringBuffer buf = new StringBuffer();
        int depth = 1;
        int c;
        while ((c = next()) >= 0) {
            if (c == '(') {
                depth++;
            } else if (c == ')') {
                if (--depth == 0) {
                    break;
                }
            } else if (c == '\\') {
                c = next();
                switch (c) {
                    case 'n':
                        c = '\n';
                        break;
                    case 'r':
                        c = '\r';
                        break;
                    case 't':
                        c = '\t';
                        break;
                    case 'b':
                        c = '\b';
                        break;
                    case 'f':
                        c = '\f';
                        break;
                    case '\r':
                        if (look() == '\n') {
                            next();
                        }
                        continue;
                    case '\n':
                        continue;
                    // A backslash at the very end of the data adds nothing.
                    case -1:
                        continue;
                    default:
                        // Up to three octal digits form one byte, masked to 0-255: "\101" gives 65
                        // and "\400" gives 0. Any other escaped char, such as "\(" or "\\", stands
                        // for itself.
                        if (c >= '0' && c <= '7') {
                            int v = c - '0';
                            for (int i = 0; i < 2 && look() >= '0' && look() <= '7'; i++) {
                                v = (v << 3) + (next() - '0');
                            }
                            c = v & 0xFF;
                        }
                        break;
                }
            } else if (c == '\r') {
                // an end of line in a string reads as a line feed
                if (look() == '\n') {
                    next();
                }
                c = '\n';
            }
            buf.append((char) c);
        }
        token.type = 6;
        token.value = new PdfString2(buf);
    }

    /**
     * Digits pair into bytes, high nibble first; white space is skipped without a report, other
     * non-hex bytes are reported and skipped. Reading stops at '>' or the end of data.
     */
    private void readHexString(ContentToken token) {
        StringBuffer buf = new StringBuffer();
        int c;
        int hi = -1;
        while ((c = next()) >= 0 && c != '>') {
            int v = hexValue(c);
            if (v < 0) {
                if (!isWhitespace(c)) {
                    AppConfig.report(getPosition(), "Illegal character in hex string");
                }
                continue;
            }
            if (hi < 0) {
                hi = v;
            } else {
                buf.append((char) ((hi << 4) | v));
                hi = -1;
            }
        }
        // An odd last digit is padded with 0: "<414>" gives 0x41 then 0x40.
        if (hi >= 0) {
            buf.append((char) (hi << 4));
        }
        token.type = 6;
        token.value = new PdfString2(buf);
    }

    /**
     * Collects bytes up to white space or a delimiter; "true" and "false" become type 3 Booleans,
     * "null" type 11, and anything else an interned type 5 keyword.
     */
    private void readKeyword(int c, ContentToken token) {
        StringBuffer buf = new StringBuffer();
        buf.append((char) c);
        while ((c = look()) >= 0 && !isWhitespace(c) && !isDelimiter(c)) {
            buf.append((char) next());
        }
        String s = buf.toString();
        if (s.equals("true")) {
            token.type = 3;
            token.value = Boolean.TRUE;
        } else if (s.equals("false")) {
            token.type = 3;
            token.value = Boolean.FALSE;
        } else if (s.equals("null")) {
            token.type = 11;
            token.value = PdfNull.INSTANCE;
        } else {
            token.type = 5;
            token.value = s.intern();
        }
    }
}
