package unnamed;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

public final class RegexUtils {
    private static Object LOCK = new Object();
    private static char[] charBuffer = null;

    /**
     * Escapes regex characters that are present in s, so that the returned string is
     * suitable for using it as regex.
     * @param s The original string.
     * @return The escaped string.
     */
    public static String escapeRegex(String s) {
        StringBuilder sb = new StringBuilder();
        StringCharacterIterator iterator = new StringCharacterIterator(s);

        for (char c = iterator.current(); c != CharacterIterator.DONE; c = iterator.next()) {
            // Also escapes '&' and ':', which are harmless when escaped; '-' and '/' are left as
            // they are.
            boolean escape = (c == '.' || c == '\\' || c == '?' || c == '*' || c == '+'
                    || c == '&' || c == ':' || c == '{' || c == '}' || c == '[' || c == ']'
                    || c == '(' || c == ')' || c == '^' || c == '$' || c == '|');
            if (escape) {
                sb.append("\\");
            }
            sb.append(c);
        }

        return sb.toString();
    }
}
