/*
 * Keeps formula text coloured while it is edited. After each change, afterTextChanged passes the
 * whole text to highlight. highlight removes every foreground colour span, then, only for text
 * starting with '=', runs REFERENCE over it and colours each accepted match with the next entry of
 * COLORS. No state is kept between calls, so the colours depend only on the current text.
 */
package unnamed;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours the cell references of a formula as it is typed, in the formula bar and in the cell's
 * own editor (both register it through setHighlighter). Text not starting with '=' stays plain;
 * quoted strings and function names (a name followed by '(') are not references.
 */
public final class FormulaHighlighter implements TextWatcher {

    /**
     * Handed out in match order and restarted after the last one: the seventh coloured reference
     * gets the same colour as the first.
     */
    static final int[] COLORS = {0xFF1F5FD0, 0xFFD02F1F, 0xFF7A2FB0, 0xFF1E8F3A, 0xFFB8680A, 0xFF0F8A8A};

    /**
     * The first alternative takes a quoted string, even an unclosed one, so that references inside
     * it are consumed and never coloured. The second takes an optional sheet prefix ending in '!',
     * then a cell with optional '$' and an optional ':' end cell. The lookahead rejects a match
     * followed by a word character or '(': in "=LOG10(" no part of LOG10 is a reference.
     */
    private static final Pattern REFERENCE = Pattern.compile(
            "\"[^\"]*\"?|((?:'[^']+'|[A-Za-z_][\\w.]*)!)?\\$?[A-Za-z]{1,3}\\$?\\d+(?::\\$?[A-Za-z]{1,3}\\$?\\d+)?(?![\\w(])");

    public FormulaHighlighter(EditorHost formulaBar, InlineEditor cellEditor) {
    }

    /**
     * Only the final text matters, so the change positions reported here and in onTextChanged are
     * not used.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        // The whole text is recoloured, not only the changed range, because one typed character
        // can turn a reference into part of a function name or into another reference.
        highlight(text);
    }

    /** Drops the colours set before and colours each reference, one colour after the other. */
    static void highlight(Editable text) {
        // Every foreground colour span is removed before the '=' check, so text that stops being a
        // formula loses its old colours.
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            text.removeSpan(span);
        }
        if (text.length() == 0 || text.charAt(0) != '=') {
            return;
        }
        Matcher matcher = REFERENCE.matcher(text);
        int index = 0;
        while (matcher.find()) {
            // Matches preceded by a letter or digit are skipped: in "=ABCD1" the match "BCD1"
            // stays plain. Skipped matches do not advance index, so the colours of the references
            // that are coloured stay consecutive.
            if (matcher.group().startsWith("\"")
                    || (matcher.start() > 0 && Character.isLetterOrDigit(text.charAt(matcher.start() - 1)))) {
                continue;
            }
            // index % COLORS.length cycles through the six colours; for example, index 6 gives
            // COLORS[0].
            text.setSpan(new ForegroundColorSpan(COLORS[index++ % COLORS.length]), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
