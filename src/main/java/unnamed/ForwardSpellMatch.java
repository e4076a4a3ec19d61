/*
 * Searches forward for the next flagged word from a start position. It reads each paragraph's
 * cached check result by the paragraph's shared id and writes the first qualifying position into
 * the one-element result array. matches returns false only when it has stored a hit, and returns
 * true for paragraphs with no result or no flagged words.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XParagraph;

final class ForwardSpellMatch extends ParagraphMatcher {
    private SpellCheckController controller;
    private TextPosition start;
    private TextPosition end;
    private TextPosition[] result;

    ForwardSpellMatch(SpellCheckController controller, TextPosition start, TextPosition end, TextPosition[] result) {
        this.controller = controller;
        this.start = start;
        this.end = end;
        this.result = result;
    }

    @Override
    public final boolean matches(TextPosition textPosition, XParagraph xParagraph) {
        boolean result1 = false;
        // Paragraphs before start are skipped by returning true.
        if (TextPosition.POSITION_COMPARATOR.compare(textPosition, this.start) < 0) {
            result1 = true;
        } else {
            SpellCheckEntry result2 = this.controller.suggestionStore.getResult(String.valueOf(xParagraph.getSharedId()));
            if (result2 != null && !result2.hasNoErrors()) {
                for (int j = 0; j < result2.offsets.length; j++) {
                    // In the start paragraph only offsets strictly after end's cursor qualify:
                    // offsets 3, 10, 20 with cursor 10 give 20. Negative offsets never qualify.
                    if (result2.offsets[j] >= 0
                            && (!textPosition.equals(this.start) || result2.offsets[j] > this.end.getCursorPos())) {
                        this.result[0] = new TextPosition(textPosition, result2.offsets[j]);
                        return result1;
                    }
                }
                return true;
            } else {
                result1 = true;
            }
        }
        return result1;
    }
}
