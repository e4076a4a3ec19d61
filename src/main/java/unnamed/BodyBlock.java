/*
 * Views the span from start to end of a ParseContext's text, over the context's shared paragraph,
 * property and run lists. Paragraph lookups rescan the paragraph end offsets on every call.
 * Indexes passed in count from the first paragraph that ends after start. The cut run list is
 * built once and cached. The write-side methods make paragraphs and append text at the end of the
 * document, not inside the span.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.CharacterRun;

/**
 * A stretch of a .doc's text (a range), as read: its paragraphs, its character runs cut to it and
 * the tables in it; and, as a document is written, where new paragraphs are made.
 */
public class BodyBlock {

    protected final ParseContext document;
    protected final int start;
    protected int end;
    private List<CharacterRun> cutRuns;

    public BodyBlock(ParseContext document, int start, int end) {
        this.document = document;
        this.start = start;
        this.end = end;
    }

    public int getEndPosition() {
        return end;
    }

    public String getText() {
        return document.text.substring(start, Math.min(end, document.text.length()));
    }

    /** The index of the first paragraph that ends in the range. */
    protected final int firstParagraph() {
        int index = 0;
        // A paragraph ending exactly at start lies before the range, hence <=. Example: ends 5,
        // 12, 20 with start 5 give 1.
        while (index < document.paragraphs.size() && document.paragraphs.get(index)[0] <= start) {
            index++;
        }
        return index;
    }

    static int paragraphStart(ParseContext document, int index) {
        // Paragraph i starts where paragraph i-1 ends; the first paragraph starts at 0.
        return index == 0 ? 0 : document.paragraphs.get(index - 1)[0];
    }

    /** The number of paragraphs that start in the range. */
    public int getChildCount() {
        int count = 0;
        // Example: with ends 5, 12, 20, start 5 and end 15, paragraphs 1 and 2 start at 5 and 12,
        // so the count is 2.
        for (int i = firstParagraph(); i < document.paragraphs.size() && paragraphStart(document, i) < end; i++) {
            count++;
        }
        return count;
    }

    /** The paragraph of the index in the range; a list paragraph when it names a list. */
    public BlockElement getBlockAt(int index) {
        int paragraph = firstParagraph() + index;
        ParagraphModel model = document.paragraphProperties.get(paragraph);
        // A positive ilfo picks ListRunWriter; otherwise a plain BlockElement is made.
        return model.getIlfo() > 0 ? new ListRunWriter(document, paragraph) : new BlockElement(document, paragraph);
    }

    private List<CharacterRun> runs() {
        // Built once on first use, so the list reflects the runs and the end as they were at that
        // time.
        if (cutRuns == null) {
            cutRuns = new ArrayList<CharacterRun>();
            for (CharacterRun run : document.runs) {
                int from = Math.max(run.getStartOffset(), start);
                int to = Math.min(run.getEndOffset(), end);
                if (from < to) {
                    // A run wholly inside the range is reused as it is. A run crossing a boundary
                    // becomes a new run over the overlap with the same properties; for example,
                    // run 3-10 in range 5-20 gives 5-10.
                    CharacterRun cut = from == run.getStartOffset() && to == run.getEndOffset() ? run
                            : new CharacterRun(document.text.substring(from, to), from, run.getProperties());
                    cut.setPictureOffset(run.getPictureOffset());
                    cutRuns.add(cut);
                }
            }
        }
        return cutRuns;
    }

    /** The number of character runs in the range, each cut to it. */
    public int getElementCount() {
        return runs().size();
    }

    public CharacterRun getRunAt(int index) {
        return runs().get(index);
    }

    /** The table that starts with the paragraph, at the table depth. */
    public TableModel newTable(BlockElement first, int depth) {
        // Uses the paragraph's document index, not its index within this range.
        return new TableModel(document, first.paragraph, depth);
    }

    /** Makes the next paragraph of the document being written, in the style. */
    public BlockElement createParagraph(ParagraphModel properties, int styleIndex) {
        properties.setStyleIndex(Short.valueOf((short) styleIndex));
        return new BlockElement(document, properties);
    }

    /** Makes the next paragraph of the document being written, in the list at the level. */
    public BlockElement createParagraph(ParagraphModel properties, int listId, int level, int styleIndex) {
        properties.setIlfo(listId);
        properties.setIlvl((byte) level);
        return createParagraph(properties, styleIndex);
    }

    /** Writes a run with the text and properties at the end of the document being written. */
    public CharacterRun insertText(String text, CharacterProperties properties) {
        // Passes no paragraph, unlike BlockElement.insertText, which passes itself and moves its
        // end.
        return document.appendText(text, properties, null);
    }
}
