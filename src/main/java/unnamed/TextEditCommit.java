package unnamed;

import android.text.Editable;

import java.util.LinkedList;

/**
 * Writes the style runs gathered by StyledTextAdapter back into its shape's text record. execute
 * resets the shape, then registers each collected hyperlink range with the presentation and marks
 * it on the shape. It then stores the text with newlines turned into carriage returns, builds and
 * applies runs from the paragraph and span lists, applies default styles and flushes the last
 * run's styles.
 */
final class TextEditCommit extends TextEditAction
{
    private StyledTextAdapter owner;

    final LinkedList paragraphRuns = new LinkedList();

    final LinkedList spanRuns = new LinkedList();

    private Paragraph2 styleModel;

    public TextEditCommit(StyledTextAdapter adapter, Editable text)
    {
        super(adapter, text);
        this.owner = adapter;
    }

    @Override
    public final void execute()
    {
        this.owner.model.reset();
        for (Object r : this.owner.clickRanges)
        {
            ClickableRange range = (ClickableRange)r;
            range.link = this.owner.model.getSlideContext().presentation.registerRange(range);
            this.owner.model.markRange(range, range.start, range.end);
        }

        this.styleModel = this.owner.model.getTextRecord();
        // A line break typed in the editor is therefore stored as a carriage return character.
        this.styleModel.setText(this.text.replaceAll("\n", String.valueOf('\r')));
        this.styleModel.runs = this.styleModel.buildRuns(this.paragraphRuns, this.spanRuns, this.text);
        this.styleModel.applyRuns(this.paragraphRuns, this.spanRuns);
        this.styleModel.applyDefaults(this.owner.model.getTextStyles());
        TextProperties[] properties = this.styleModel.runs;
        // Expects buildRuns to yield at least one entry. An empty array would throw here.
        StyleRun lastCharRun = properties[properties.length - 1].charStyle;
        if (lastCharRun != null)
            lastCharRun.flush();
        StyleRun lastParaRun = properties[properties.length - 1].paraStyle;
        if (lastParaRun != null)
            lastParaRun.flush();
    }
}
