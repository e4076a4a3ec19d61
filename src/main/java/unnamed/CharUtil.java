/*
 * Static helper that tells the word layout where a line may break inside a run of non-space text.
 */
package unnamed;

/** Character classes the word layout breaks lines on. */
public final class CharUtil {

    private CharUtil() {
    }

    /**
     * Whether a line may break after the character although it is no space: a hyphen or dash, or
     * an ideograph or kana, between which East Asian text breaks anywhere.
     */
    public static boolean isBreakOpportunity(char ch) {
        // The listed ASCII and Unicode dashes return true at once, and '/' is included although
        // the method's comment names only hyphens and dashes.
        switch (ch) {
            case '-':
            case '\u2010': // hyphen
            case '\u2012': // figure dash
            case '\u2013': // en dash
            case '\u2014': // em dash
            case '/':
                return true;
            default:
                break;
        }
        // Any other character is judged by its Unicode block. For example, 'あ' (U+3042) is
        // Hiragana and returns true, while 'a' is Basic Latin and returns false. A supplementary
        // ideograph arrives here as a surrogate half, whose block is a surrogates block, so it
        // gets false.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HIRAGANA
                || block == Character.UnicodeBlock.KATAKANA
                || block == Character.UnicodeBlock.HANGUL_SYLLABLES
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
}
