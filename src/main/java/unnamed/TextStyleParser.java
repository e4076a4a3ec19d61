/*
 * Tokenises a default appearance string much as a content stream is read: names, numbers and
 * literal strings collect as operands. Each other word is applied as an operator to the operands
 * gathered since the last one, and the list is then emptied. Only the last operands an operator
 * needs are read, so extra ones are ignored, and an operator given too few changes nothing.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Reads a default appearance string (/DA), such as "/Helv 12 Tf 0 g 14 TL": the font resource
 * name, its size, the text colour (g, rg or k) and the leading. Entries the string does not set
 * stay null. contents keeps the string itself so it can be written back unchanged.
 */
public final class TextStyleParser {

    /** The string as read. */
    public String contents;
    /** The font resource name without its slash, from Tf. */
    public String fontName;
    /** The font size in points from Tf; 0 means auto-size. */
    public Float fontSize;
    /** The text colour from the last colour operator. */
    public Color2 color;
    /** The leading from TL, in hundredths of a point. */
    public Integer leading;

    public TextStyleParser() {
    }

    /** Reads the operators of s; operators other than Tf, g, rg, k and TL are skipped. */
    public void parse(String s) {
        // Fields the string does not set keep what an earlier call gave them; only contents is
        // always replaced.
        contents = s;
        if (s == null) {
            return;
        }
        ArrayList<String> operands = new ArrayList<String>();
        int n = s.length();
        int i = 0;
        while (i < n) {
            char c = s.charAt(i);
            if (c <= ' ') {
                i++;
                continue;
            }
            int start = i;
            if (c == '/') {
                i++;
                while (i < n && !isDelimiter(s.charAt(i))) {
                    i++;
                }
                operands.add(s.substring(start, i));
                continue;
            }
            if (c == '(') {
                // Depth counts the opening parenthesis itself, so the string ends at the matching
                // close. A backslash skips the next character, which may step i past n, hence the
                // clamp below.
                int depth = 0;
                while (i < n) {
                    char d = s.charAt(i++);
                    if (d == '\\') {
                        i++;
                    } else if (d == '(') {
                        depth++;
                    } else if (d == ')' && --depth == 0) {
                        break;
                    }
                }
                operands.add(s.substring(start, Math.min(i, n)));
                continue;
            }
            // Other delimiters, such as brackets, are dropped, so the contents of an array still
            // become operands.
            if (isDelimiter(c)) {
                i++;
                continue;
            }
            while (i < n && !isDelimiter(s.charAt(i))) {
                i++;
            }
            String token = s.substring(start, i);
            // A token starting like a number is an operand: "/Helv 12 Tf" gathers "/Helv" and
            // "12", then Tf sets the font to Helv at size 12.
            if (c == '-' || c == '+' || c == '.' || (c >= '0' && c <= '9')) {
                operands.add(token);
                continue;
            }
            apply(token, operands);
            operands.clear();
        }
    }

    private void apply(String op, ArrayList<String> args) {
        int k = args.size();
        if (op.equals("Tf") && k >= 2) {
            // Without a name beginning with a slash, the size is still set but the font name is
            // left.
            String name = args.get(k - 2);
            if (name.startsWith("/")) {
                fontName = name.substring(1);
            }
            fontSize = Float.valueOf(number(args.get(k - 1)));
        } else if (op.equals("g") && k >= 1) {
            float g = number(args.get(k - 1));
            color = new Color2(g, g, g);
        } else if (op.equals("rg") && k >= 3) {
            color = new Color2(number(args.get(k - 3)), number(args.get(k - 2)), number(args.get(k - 1)));
        } else if (op.equals("k") && k >= 4) {
            float cy = number(args.get(k - 4));
            float m = number(args.get(k - 3));
            float y = number(args.get(k - 2));
            float bk = number(args.get(k - 1));
            // CMYK is turned into RGB by multiplying out black: "1 0 0 0 k" gives (0, 1, 1) and "0
            // 0 0 1 k" gives black.
            color = new Color2((1 - cy) * (1 - bk), (1 - m) * (1 - bk), (1 - y) * (1 - bk));
        } else if (op.equals("TL") && k >= 1) {
            // "14 TL" stores 1400.
            leading = Integer.valueOf(Math.round(number(args.get(k - 1)) * 100));
        }
    }

    private static float number(String s) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            // An unreadable number counts as 0.
            return 0;
        }
    }

    private static boolean isDelimiter(char c) {
        return c <= ' ' || c == '/' || c == '(' || c == ')' || c == '<' || c == '>' || c == '[' || c == ']' || c == '{' || c == '}' || c == '%';
    }
}
