package unnamed;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.qo.android.quickpoint.adapter.TextAdapter;
import com.qo.android.quickpoint.spans.QPBulletSpan;
import com.qo.android.quickpoint.spans.QPClickableSpan;
import com.qo.android.quickpoint.spans.QPForegroundColorSpan;
import com.qo.android.spans.QOAlignmentSpan;
import com.qo.android.utils.QOSpannableStringBuilder;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Bridges an Escher text shape's text record and an Android Editable. The constructor builds the
 * spannable text, then lays character runs over it as ShapeWrapper spans and paragraph runs as
 * TextWrapper spans, each starting where the previous one ended. setEditable runs the inherited
 * applyCharacterStyles and applyParagraphStyles over the whole text with a TextEditCommit.
 * applyStyle turns one range's spans into a TextProperties and appends its run to the commit's
 * span or paragraph list, depending on type. Hyperlink ranges gathered in clickRanges are read by
 * TextEditCommit.execute.
 */
public final class StyledTextAdapter extends TextAdapter
{
    /**
     * The shape whose text record and styles are read and written. TextEditCommit also reads it
     * directly.
     */
    EscherTextHolderShape model;

    private QOSpannableStringBuilder text;

    /**
     * Holds ClickableRange objects filled in by applyStyle. TextEditCommit.execute registers and
     * marks each one.
     */
    ArrayList clickRanges = new ArrayList();

    public StyledTextAdapter(EscherTextHolderShape model)
    {
        this.model = model;
        this.text = TextModelBuilder.build(model);

        LinkedList<StyleRun> charRuns = model.getTextRecord().getCharRuns();
        LinkedList<StyleRun> paraRuns = model.getTextRecord().getParaRuns();

        // Character runs are laid end to end, each clamped to the text length. With a text length
        // of 10 and runs of 4 and 8, the spans cover 0 to 4 and 4 to 10, and any further run
        // becomes an empty span at 10.
        int startChar = 0;
        for (StyleRun run : charRuns)
        {
            int length = run.length + startChar;
            length = Math.min(length, this.text.length());
            // SPAN_INCLUSIVE_INCLUSIVE lets text typed at either edge of a run take that run's
            // style.
            this.text.setSpan(new ShapeWrapper(run), startChar, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            startChar = length;
        }

        int startParagraph = 0;
        for (StyleRun run : paraRuns)
        {
            int endParagraph = run.length + startParagraph;
            endParagraph = Math.min(endParagraph, this.text.length());
            // Unlike character runs, a paragraph run that would be empty gets no span and does not
            // move the start. Runs that fall past the end of the text are therefore dropped.
            if (startParagraph < endParagraph)
            {
                this.text.setSpan(new TextWrapper(run), startParagraph, endParagraph, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                startParagraph = endParagraph;
            }
        }

        QOSpannableStringBuilder ssb = this.text;
        // Empty text with no spans gets a zero-width size-44 span at 0. Because the span is
        // inclusive at both ends, it grows over the first characters typed.
        if (ssb.length() == 0 && ssb.getSpans(0, 0, Object.class).length == 0)
        {
            ssb.setSpan(new AbsoluteSizeSpan(44), 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    @Override
    public final Editable getEditable()
    {
        return this.text;
    }

    @Override
    public final void setEditable(Editable text)
    {
        Editable edit = text;
        // Character styles are collected before paragraph styles, both over the whole text. Only
        // after that does the commit apply them.
        TextEditCommit commit = new TextEditCommit(this, edit);
        applyCharacterStyles(edit, 0, edit.length(), commit);
        applyParagraphStyles(edit, 0, edit.length(), commit);
        commit.execute();
        // After the commit, the record's text field is set to the edited string and the
        // presentation is marked dirty.
        this.model.getTextRecord().text = text.toString();
        this.model.getSlideContext().presentation.dirty = true;
    }

    @Override
    protected final void applyStyle(Editable text, int start, int end, TextEditAction task, Class type)
    {
        TextEditCommit commit = (TextEditCommit) task;
        int length = end - start;
        // An empty range is only logged, and the method still builds properties for it.
        if (length == 0)
        {
            AppLog.errorMessage("buildTextProperties: zero span");
        }
        Object[] spans = text.getSpans(start, end, Object.class);
        TextWrapper[] paragraphWrappers = text.getSpans(start, end, TextWrapper.class);
        ShapeWrapper[] runWrappers = text.getSpans(start, end, ShapeWrapper.class);
        // The first paragraph wrapper's style id seeds the default character run. With no such
        // wrapper, the id is 0.
        short styleId = (short) (paragraphWrappers.length > 0 ? paragraphWrappers[0].getStyleRun().styleId : 0);
        StyleRun paraRun = new StyleRun(length);
        StyleRun charRun = new StyleRun(length, styleId);
        // Registered runs are copied only when both wrapper kinds overlap the range, and only if
        // they carry properties. Each copy's length is reset to this range's length.
        if (paragraphWrappers.length > 0 && runWrappers.length > 0)
        {
            StyleRun registeredCharRun = paragraphWrappers[0].getStyleRun();
            StyleRun registeredParaRun = runWrappers[0].getStyleRun();
            if (registeredCharRun.props.size() > 0)
            {
                charRun = new StyleRun(registeredCharRun, false);
                charRun.length = length;
            }
            if (registeredParaRun.props.size() > 0)
            {
                paraRun = new StyleRun(registeredParaRun, true);
                paraRun.length = length;
            }
        }
        TextProperties props = new TextProperties(this.model.getTextRecord(), 0, length, charRun, paraRun, false, false);
        // Flags 0, 1, 2 and 8 start cleared, so only spans present in this range turn them on.
        props.setFlag(0, false);
        props.setFlag(1, false);
        props.setFlag(2, false);
        props.setFlag(8, false);
        props.applyDefaults(this.model.getTextStyles());

        for (int i = 0; i < spans.length; i++)
        {
            Object span = spans[i];
            // Bullet spans are tested with instanceof outside the isStyleSpan check, so subclasses
            // also apply. The bullet is switched on only if its flag is not already set.
            if (span instanceof QPBulletSpan)
            {
                if (!props.getFlag(false, 0))
                {
                    props.setBullet(false, 0, true);
                }
                props.setBulletWidth(((QPBulletSpan) span).getBulletWidth());
            }
            // isStyleSpan compares exact classes, so subclasses of the listed span types are
            // skipped by this block.
            if (isStyleSpan(span))
            {
                if (span instanceof QPForegroundColorSpan)
                {
                    props.setColor(((QPForegroundColorSpan) span).getResolvedColor());
                }
                // If a span passes both color checks, the later setColor call wins.
                if (span instanceof ForegroundColorSpan)
                {
                    props.setColor(((ForegroundColorSpan) span).getForegroundColor());
                }
                if (span instanceof StyleSpan)
                {
                    StyleSpan styleSpan = (StyleSpan) span;
                    // Android style codes map as follows: 1 (bold) sets flag 0, 2 (italic) sets
                    // flag 1 and 3 (bold-italic) sets both. Any other value leaves them off.
                    switch (styleSpan.getStyle())
                    {
                        case 1:
                            props.setFlag(0, true);
                            break;
                        case 2:
                            props.setFlag(1, true);
                            break;
                        case 3:
                            props.setFlag(0, true);
                            props.setFlag(1, true);
                            break;
                    }
                }
                if (span instanceof QPClickableSpan)
                {
                    // Links are collected only in the character pass, and each keeps the range's
                    // text and its start and end offsets.
                    if (type.equals(CharacterStyle.class))
                    {
                        ClickableRange range = ((QPClickableSpan)span).getHyperlink();
                        range.text = text.subSequence(start, end).toString();
                        range.start = start;
                        range.end = end;
                        clickRanges.add(range);
                    }
                }
                if (span instanceof UnderlineSpan)
                {
                    props.setFlag(2, true);
                }
                if (span instanceof TypefaceSpan)
                {
                    String f = ((TypefaceSpan)span).getFamily();
                    if (f != null)
                        props.setFontFamily(f);
                }
                if (span instanceof AbsoluteSizeSpan)
                {
                    props.setSizeProperty("font.size", ((AbsoluteSizeSpan)span).getSize());
                }
                if (span instanceof QOAlignmentSpan)
                {
                    int a = ((QOAlignmentSpan)span).getQoAlignment();
                    // span codes 1 and 2 are stored swapped; anything else becomes 0
                    int align = a == 1 ? 2 : 0;
                    if (a == 2)
                        align = 1;
                    // For example, code 1 is stored as 2, code 2 as 1 and code 3 as 0.
                    props.setIntProperty("alignment", align);
                }
                if (span instanceof LineHeightStyleSpan)
                {
                    LineHeightStyleSpan lineHeightSpan = (LineHeightStyleSpan) span;
                    // Negative spacing values are multiplied by 8 and others are kept, so -3 is
                    // stored as -24 and 12 as 12. A between value of -1 leaves line spacing unset.
                    props.setIntProperty("spaceafter", lineHeightSpan.getAfter() < 0 ? lineHeightSpan.getAfter() * 8 : lineHeightSpan.getAfter());
                    props.setIntProperty("spacebefore", lineHeightSpan.getBefore() < 0 ? lineHeightSpan.getBefore() * 8 : lineHeightSpan.getBefore());
                    if (lineHeightSpan.getBetween() != -1)
                    {
                        props.setIntProperty("linespacing", lineHeightSpan.getBetween());
                    }
                }
            }
        }

        // The character pass appends its run on every call, duplicates included. The paragraph
        // pass adds a run only if an equal one is not already listed.
        if (type.equals(CharacterStyle.class))
        {
            StyleRun registeredSpanRun = props.charStyle;
            commit.spanRuns.add(registeredSpanRun);
        }
        else
        {
            StyleRun registeredParagraphRun = props.paraStyle;
            if (!commit.paragraphRuns.contains(registeredParagraphRun))
            {
                commit.paragraphRuns.add(registeredParagraphRun);
            }
        }
    }

    @Override
    protected final boolean isStyleSpan(Object span)
    {
        // Compares exact classes rather than using instanceof.
        Class spanClass = span.getClass();
        return spanClass.equals(QPForegroundColorSpan.class) || spanClass.equals(ForegroundColorSpan.class) || spanClass.equals(StyleSpan.class)
        || spanClass.equals(QPClickableSpan.class) || spanClass.equals(UnderlineSpan.class) || spanClass.equals(TypefaceSpan.class)
        || spanClass.equals(AbsoluteSizeSpan.class) || spanClass.equals(QOAlignmentSpan.class) || spanClass.equals(LineHeightStyleSpan.class) 
        || spanClass.equals(QPBulletSpan.class);
    }
}
