/*
 * Holds one static helper that cuts a paragraph's runs at a character offset into two cloned
 * paragraphs, placing each run by its start offset and its text length.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xslf.usermodel.CharacterRun;
import org.apache.poi.xslf.usermodel.Paragraph;

/**
 * Text helpers of the slide animations.
 */
public final class SlideUtils
{
    private SlideUtils()
    {
    }

    /**
     * Splits a copy of the paragraph at a character offset: the first part holds the text before
     * it, the second the text from it on; a run across the offset is cut in two, each part with
     * the run's properties. The paragraph itself is left as it is.
     */
    public static Paragraph[] splitAt(Paragraph paragraph, int index)
    {
        Paragraph before = (Paragraph) paragraph.clone();
        Paragraph after = (Paragraph) paragraph.clone();
        // The runs are taken from the clone into a separate list before both clones are cleared,
        // so they can be sorted out afterwards.
        List runs = new ArrayList(before.getRuns());
        before.clearRuns();
        after.clearRuns();
        for (Object o : runs)
        {
            CharacterRun run = (CharacterRun) o;
            // A run with null text counts as empty, so it falls wholly on one side of the offset.
            String text = run.getText() == null ? "" : run.getText();
            int start = run.getStartAt();
            // A run that ends at or before the offset goes first. For example, with index 5, a run
            // at 0 with text "Hello" ends at 5 and stays before.
            if (start + text.length() <= index)
            {
                before.addRun(run);
            }
            else if (start >= index)
            {
                after.addRun(run);
            }
            else
            {
                // A run that crosses the offset is split. For example, with index 5, a run at 3
                // with "abcd" keeps "ab" and its clone gets "cd".
                CharacterRun tail = (CharacterRun) run.clone();
                run.setText(text.substring(0, index - start));
                tail.setText(text.substring(index - start));
                before.addRun(run);
                after.addRun(tail);
            }
        }
        return new Paragraph[] {before, after};
    }
}
