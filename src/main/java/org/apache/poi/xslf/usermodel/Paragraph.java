/*
 * Holds one text paragraph as optional paragraph properties, an ordered list of character runs and
 * optional end properties, and turns them into layout objects for drawing. While parsing, each
 * child run arrives through onChildAdded and addRun, which sets its start offset within the
 * paragraph's text. parseBody then adds a placeholder run where needed, so appendText later finds
 * a run to extend. buildParagraphStyle reads the properties into alignment, spacing and margins,
 * and calls buildCharStyle when a bullet must be drawn.
 */
package org.apache.poi.xslf.usermodel;

import com.qo.android.spans.QOAlignmentSpan;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

import unnamed.AlignedLine;
import unnamed.BulletTypes;
import unnamed.DrawingMlNames;
import unnamed.LineSpacingSpan;
import unnamed.PathOps;
import unnamed.TextDrawSegment;
import unnamed.TextLayoutRun;

/** Rich text paragraph */
public class Paragraph extends XSLFFullRoundtripContainer implements Cloneable
{
    /**
     * May be null; each style method then falls back to its defaults.
     */
    private ParagraphProperties props;

    /**
     * Runs in text order; each run's start offset is the length of the paragraph text before it
     * was added.
     */
    private List<CharacterRun> runs = new ArrayList();

    private EndParagraphProperties endProps;
    private ArrayList links = new ArrayList();
    /**
     * Fixed once at construction, so it keeps its value even if the paragraph's state changes
     * later.
     */
    public final int uid = hashCode();
    
    /**
     * Builds the bullet's text run: color, size and font come from the first run unless the bullet
     * properties override them, and auto-numbered bullets get their label from BulletTypes.
     */
    public final TextLayoutRun buildCharStyle(ParagraphProperties layoutOverride, boolean reverseColor)
    {
        Integer foreColor = null;
        
        if (runs.size() > 0)
        {
            CharacterRun charRun = (CharacterRun) runs.get(0);
            
            if (charRun.getProps() != null && charRun.getProps().getSolidColor() != null)
            {
                foreColor = charRun.getProps().getSolidColor().getValue();
            }
        }
        
        // A set bullet color overrides the first run's color.
        if (layoutOverride.hasBulletColor() && (layoutOverride.getBulletColor() != null))
        {
            foreColor = layoutOverride.getBulletColor().getValue();
        }
        
        if (foreColor == null)
        {
            // Fallback is opaque black in ARGB form.
            foreColor = Integer.valueOf(0xFF000000);
        }
        
        Integer fontSize = null;
        
        if (runs.size() > 0)
        {
            CharacterRun charRun = (CharacterRun) runs.get(0);
            
            if (charRun.getProps() != null && charRun.getProps().getFontSize() != null)
            {
                // Font sizes are stored in hundredths of a point: 2400 gives 24.
                fontSize = Integer.valueOf(charRun.getProps().getFontSize().intValue() / 100);
            }
        }
        
        if (layoutOverride.hasBulletSize() == true)
        {
            // With a bullet size set, runs.get(0) is read without a size check, so this path
            // relies on the paragraph having a run.
            if (layoutOverride.getBuSzPct() != null)
            {
                CharacterRun charRun = (CharacterRun) runs.get(0);
                
                // Percent is stored in thousandths, so 100000 means 100%: with a run size of 2400
                // and 100000, 2400 * 100000 / 1E7 = 24 points. If the run has no size, the earlier
                // value stays.
                fontSize = (charRun.getProps() != null && charRun.getProps().getFontSize() != null) ? Integer.valueOf((int) (charRun.getProps().getFontSize().floatValue() * layoutOverride.getBuSzPct().val.intValue() / 1E07F)) : fontSize;
            }
            else if (layoutOverride.getBuSzPts() != null)
            {
                fontSize = Integer.valueOf(layoutOverride.getBuSzPts().val.intValue() / 100);
            }
        }
        
        if (fontSize == null)
        {
            fontSize = Integer.valueOf(18);
        }
        
        String charSpecs;
        
        if (layoutOverride.hasAutoNum() == true)
        {
            // The number is the start value plus this paragraph's counter, with a minimum of 1: a
            // start of 0 and a counter of 0 still give 1.
            int buNum = layoutOverride.getAutoNumStartAt() + layoutOverride.getAutonumCounter();
            
            if (buNum <= 0)
            {
                buNum = 1;
            }
            
            charSpecs = BulletTypes.getBulletText(layoutOverride.getNumberingType().intValue(), buNum, false);
        }
        else
        {
            charSpecs = layoutOverride.getBulletChar();
        }
        
        // Numbered bullets always use Arial, whatever bullet font is set.
        String buFont = (layoutOverride.getBulletFont() == null || layoutOverride.hasAutoNum() == true) ? "Arial" : layoutOverride.getBulletFont();
        
        // Grayed bullets use 0xFF888888
        return new TextLayoutRun((reverseColor) ? 0xFF888888 : foreColor.intValue(), fontSize.intValue() * 2, charSpecs, buFont);
    }

    /**
     * Turns the paragraph properties into an AlignedLine of alignment, spacing span and margins,
     * with a bullet run attached when the paragraph has a bullet and text. The two flags are
     * passed through to the spacing span's strike-through and hidden flags.
     */
    public final AlignedLine buildParagraphStyle(boolean forceStHidden, boolean forceDsplHidden)
    {
        // Default
        QOAlignmentSpan alignmentSpan = new QOAlignmentSpan();

        {
            // Text Alignment
            int align = 0;

            {
                String alnType = (props != null) ? props.getAlignment() : null;

                // Maps "l", "r", "ctr" and "just" to 0 to 3; an absent or other value stays at 0,
                // the left-align code.
                if (alnType != null)
                {
                    if (alnType.equals("l"))
                    {
                        align = 0;
                    }
                    else if (alnType.equals("r"))
                    {
                        align = 1;
                    }
                    else if (alnType.equals("ctr"))
                    {
                        align = 2;
                    }
                    else if (alnType.equals("just"))
                    {
                        align = 3;
                    }
                }
            }

            alignmentSpan.setQoAlignment(align);
        }

        // Line Spacing
        int lineSpacing = (props != null && props.getLineSpacing() != null) ? props.getLineSpacing().intValue() : 100000;

        // Subtract the body's line spacing reduction
        Integer inset = Integer.valueOf(0);

        if (props != null)
        {
            TextBody parentBody = props.getTextBody();

            // The body's line-spacing reduction applies only when spacing is unset or given in
            // percent, never to a spacing given in points.
            if (parentBody != null)
                if ((props.getLineSpacing() == null) || props.isLineSpacingInPercent())
                    if (parentBody.getBodyProperties() != null)
                        if (parentBody.getBodyProperties().getLnSpcReduction() != null)
                            inset = parentBody.getBodyProperties().getLnSpcReduction();
        }

        // Units are thousandths of a percent, so 100000 is 100%; 90000 with a 10000 reduction
        // leaves 80000.
        lineSpacing -= inset.intValue();

        // Spacing
        int spcBef = (props != null && props.getSpaceBefore() != null) ? props.getSpaceBefore().intValue() : 0;
        int spcAfter = (props != null && props.getSpaceAfter() != null) ? props.getSpaceAfter().intValue() : 0;

        boolean lineSpcPct = (props != null) ? props.isLineSpacingInPercent() : true;
        boolean spcPctSpcBef = (props != null) ? props.isSpaceBeforeInPercent() : true;
        boolean spcPctSpcAft = (props != null) ? props.isSpaceAfterInPercent() : true;

        // Percent values are in thousandths and point values in hundredths: 80000 in percent
        // becomes 80, and 1200 in points becomes 12.
        lineSpacing = (lineSpcPct) ? (lineSpacing / 1000) : (lineSpacing / 100);
        spcBef = (spcPctSpcBef) ? (spcBef / 1000) : (spcBef / 100);
        spcAfter = (spcPctSpcAft) ? (spcAfter / 1000) : (spcAfter / 100);

        TextDrawSegment lne_spcStyle = new LineSpacingSpan(spcBef, spcAfter, lineSpacing);
        // The span measures in screen pixels (PathOps.toPixels); the slide's text is laid out in
        // points, which its spacing factor turns them back into.
        lne_spcStyle.setSpacing(1 / PathOps.toPixels(1));

        // The span's bold, underline and italic flags carry whether line spacing, space after and
        // space before are in percent.
        lne_spcStyle.setBold(lineSpcPct);
        lne_spcStyle.setUnderline(spcPctSpcAft);
        lne_spcStyle.setItalic(spcPctSpcBef);
        lne_spcStyle.setStrikeThrough(forceStHidden);
        lne_spcStyle.setHidden(forceDsplHidden);
        
        // Indent
        float indentFloat;
        
        {
            indentFloat = (props != null && props.getIndent() != null) ? props.getIndent().intValue() : 0;
        }
        
        int indent = PathOps.lastBulletIndex(indentFloat);
        
        float textInsetLeft;
        
        {
            textInsetLeft = (props != null && props.getMarginLeft() != null) ? props.getMarginLeft().intValue() : 0;
        }
        
        int marL = PathOps.lastBulletIndex(textInsetLeft);
        
        float textInsetRight;
        
        {
            textInsetRight = (props != null && props.getMarginRight() != null) ? props.getMarginRight().intValue() : 0;
        }

        AlignedLine paragraphOverride = null;

        int marR = PathOps.lastBulletIndex(textInsetRight);
        
        // A negative indent is a hanging indent: with marL 40 and indent -20 the array is [20, 0,
        // 20, 40], so the first line starts 20 left of the body text.
        if (indent < 0)
        {
            int[] buConf = new int[4];
            
            buConf[0] = marL + indent;
            buConf[1] = 0;
            buConf[2] = Math.abs(indent);
            buConf[3] = marR;
            
            paragraphOverride = new AlignedLine(alignmentSpan, lne_spcStyle, buConf);
        }
        else
        {
            int[] buConf = new int[4];
            
            // A zero or positive indent is a first-line indent: with marL 40 and indent 10 the
            // array is [40, 10, 0, 40].
            buConf[0] = marL;
            buConf[1] = indent;
            buConf[2] = 0;
            buConf[3] = marR;
            
            paragraphOverride = new AlignedLine(alignmentSpan, lne_spcStyle, buConf);
        }
        
        // An empty paragraph gets no bullet run even when its properties ask for a bullet.
        if (props != null && props.hasBullet() && getText().length() > 0)
        {
            paragraphOverride.run = buildCharStyle(props, false);
        }
        
        return paragraphOverride;
    }

    public final String getText()
    {
        // Concatenates every run's text, skipping runs whose text is null.
        StringBuilder buffer = new StringBuilder();

        for (CharacterRun run : runs)
        {
            if (run.getText() != null)
            {
                buffer.append(run.getText());
            }
        }

        return buffer.toString();
    }
    
    public final ArrayList getLinks()
    {
        return this.links;
    }

    public Paragraph(ParagraphProperties pProperties)
    {
        super(DrawingMlNames.pName);

        props = pProperties;
    }

    public Paragraph(XmlPullParser xpp)
    {
        super(xpp);
    }

    @Override
    public final Hashtable getAttributes()
    {
        return null;
    }

    @Override
    public final List getChildren()
    {
        // Children are returned in the order properties, runs, end properties, leaving out
        // whichever is null.
        List<XPOIStubObject> result = new ArrayList();

        if (props != null)
        {
            result.add(props);
        }

        result.addAll(runs);

        if (endProps != null)
        {
            result.add(endProps);
        }

        return result;
    }

    /**
     * @return The end paragraph properties.
     */
    public final EndParagraphProperties getEndProps()
    {
        return endProps;
    }

    public final ParagraphProperties getProps()
    {
        return props;
    }

    @Override
    public final void parseBody()
    {
        // The run list is replaced before the superclass parses children, because onChildAdded
        // fills it through addRun.
        runs = new ArrayList();

        super.parseBody();

        // A paragraph with no runs but end properties gets one empty run styled by them. If there
        // are no end properties, a default run is added; when runs already exist, addRun drops it
        // if it has no text.
        if (runs.size() == 0 && endProps != null)
        {
            CharacterRun charRun = new CharacterRun();
            charRun.applyProperties(endProps);
            charRun.setText("");

            addRun(charRun);
        }
        else if (endProps == null)
        {
            addRun(BulletTypes.createDefaultRun());
        }
    }

    /**
     * Append text to an existing char run. If the last run is a text break
     * or a text field, create a new char run.
     * 
     * @param text A string.
     */
    public final void appendText(CharSequence text)
    {
        if (text == null)
        {
            throw new IllegalArgumentException("Trying to add empty text object");
        }
        else if (runs == null || runs.size() == 0)
        {
            throw new IllegalStateException("There should be at least one char run in the paragraph");
        }

        // Precondition checked above: the paragraph holds at least one run, which parseBody
        // normally provides.
        CharacterRun lastToken = (CharacterRun) runs.get(runs.size() - 1);

        // Breaks and fields never take text, so a new run is made, using a clone of their
        // properties so later edits don't change the break or field.
        if (lastToken instanceof TextBreak || lastToken instanceof TextField)
        {
            CharacterRun newRun = new CharacterRun();

            if (lastToken.getProps() != null)
            {
                newRun.applyProperties((CharacterRunProperties) lastToken.getProps().clone());
            }
            
            newRun.setText(String.valueOf(text));

            addRun(newRun);
        }
        else
        {
            // Null text in the last run counts as empty, so appending "a" gives "a".
            lastToken.setText(((lastToken.getText() != null) ? lastToken.getText() : "") + text);
        }
    }

    @Override
    protected final void applyAttribute(String localName, String v, String ifAbsent)
    {
        // Do nothing
    }
    
    public final void setLinks(ArrayList arrLst)
    {
        this.links = arrLst;
    }

    /**
     * Add a text run to the paragraph.
     * 
     * @param run A Character Run.
     */
    public final void addRun(CharacterRun run)
    {
        // When runs already exist, a run with no text is ignored; it is still added when the list
        // is empty. A valid run replaces a trailing empty placeholder: with runs "Hi" and "",
        // adding "there" drops "" and gives the new run start offset 2.
        if (!(run != null && run.getTextLength() == 0) || runs.size() <= 0)
        {
            if (runs.size() > 0)
            {
                CharacterRun prevRun = ((CharacterRun) runs.get(runs.size() - 1));

                if (prevRun.getTextLength() == 0)
                {
                    runs.remove(runs.size() - 1);
                }
            }

            run.setStartAt(getText().length());
            run.setParent(this);

            runs.add(run);
        }
    }

    /**
     * Set the end paragraph properties.
     * 
     * @param props Paragraph Properties.
     */
    public final void setEndProps(EndParagraphProperties props)
    {
        endProps = props;
    }

    /**
     * Set the paragraph properties.
     * 
     * @param pPaths Paragraph Properties.
     */
    public final void setProps(ParagraphProperties pPaths)
    {
        props = pPaths;
    }

    @Override
    protected final void onChildAdded(XPOIStubObject element)
    {
        // Routes parsed children: runs go through addRun so their offsets are set, and the
        // properties elements fill their fields. Other elements are ignored here.
        if (element instanceof CharacterRun)
        {
            addRun((CharacterRun) element);
        }
        else if (element instanceof EndParagraphProperties)
        {
            endProps = (EndParagraphProperties) element;
        }
        else if (element instanceof ParagraphProperties)
        {
            props = (ParagraphProperties) element;
        }
    }

    @Override
    protected final void onCloned()
    {
        // Gives the copy a new empty run list, so it and the source never share one.
        runs = new ArrayList();
    }

    public final void setProperties(ParagraphProperties properties)
    {
        props = properties;
    }

    public final List getRuns()
    {
        return runs;
    }
    
    public final void clearRuns()
    {
        runs.clear();
    }

    public final void setBullet(String bullet)
    {
        // Creates default paragraph properties when none exist, so a bullet can be set on a bare
        // paragraph.
        if (props == null)
        {
            props = new ParagraphProperties();
        }

        props.setBulletChar(bullet);
    }

    @Override
    public String toString()
    {
        String end = "";
        Iterator iterator = runs.iterator();

        while (iterator.hasNext())
        {
            // Each run's string is followed by a newline.
            end += ((CharacterRun) iterator.next()).toString() + "\n";
        }

        return end;
    }
}
