/*
 * Holds the text of a shape or cell: body properties, an optional list style, and a list of
 * paragraphs that point back to this body as their parent. Children arrive through onChildAdded
 * during parsing and are written out as properties, then list style, then paragraphs. The inset
 * and anchor getters fall back to the text body of the placeholder shape the parent inherits from,
 * and on up that chain. The setters create body properties on first use.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.TextRulerAtom;
import unnamed.PresentationElements;

public class TextBody extends XSLFFullRoundtripContainer
        implements Cloneable
{
    private List paragraphs;
    private BodyProperties properties;
    private TextRulerAtom ruler;
    private ListStyle lstStyle;
    /**
     * Set to 4 by both constructors and changed only through setTextBoxType2003.
     */
    private int textBoxType2003;

    public TextBody()
    {
        super(PresentationElements.txBody);
        paragraphs = new ArrayList();
        textBoxType2003 = 4;
    }

    public TextBody(XmlPullParser paramXmlPullParser)
    {
        super(paramXmlPullParser);
        paragraphs = new ArrayList();
        textBoxType2003 = 4;
    }

    public final int getTextBoxType2003()
    {
        return textBoxType2003;
    }

    /**
     * Searches the paragraphs in order by their uid field and returns the first match's position.
     * Throws IllegalArgumentException when no paragraph has that uid, and IllegalStateException
     * when setParagraphs has set the list to null.
     */
    public final int indexOfParagraphUid(int amount)
    {
        if (paragraphs == null) {
            throw new IllegalStateException("Could not get paragraph from empty text body");
        }
        for (int i = 0; i < paragraphs.size(); i++) {
            if (((Paragraph) paragraphs.get(i)).uid == amount) {
                return i;
            }
        }
        throw new IllegalArgumentException("Paragraph UID does not exist in text body");
    }

    public final TextRulerAtom getRuler()
    {
        return ruler;
    }

    /** The left inset (lIns, EMU), else the inherited placeholder's; the inset reads give null where neither sets it. */
    public final Integer getLeftInset()
    {
        if (properties != null && properties.getLeftInset() != null) {
            return properties.getLeftInset();
        }
        TextBody inherited = getInheritedBody();
        return inherited == null ? null : inherited.getLeftInset();
    }

    /** The text body of the placeholder this text's shape inherits from (layout, then master), or null. */
    private TextBody getInheritedBody()
    {
        // Only a parent that is an AbstractShape can supply an inherited shape; any other parent,
        // or none, gives null.
        AbstractShape inherited = getParent() instanceof AbstractShape ? ((AbstractShape) getParent()).getInheritedShape() : null;
        return inherited == null ? null : inherited.getTextBody();
    }

    /**
     * Example: with no anchor of its own and an inherited body, the inherited answer is used. Own
     * properties with no anchor and nothing inherited give null. No properties and nothing
     * inherited give "top".
     */
    public final String getVerticalAnchor()
    {
        // A placeholder's text without an anchor of its own takes that of the placeholder it
        // inherits from (layout, then master).
        TextBody inherited = getInheritedBody();
        if ((properties == null || properties.getAnchor() == null) && inherited != null) {
            return inherited.getVerticalAnchor();
        }
        if (properties != null) {
            return properties.getAnchor();
        }
        return "top";
    }

    /**
     * Returns null, so the element has no attributes of its own; applyAttribute also drops any
     * attribute it is given.
     */
    @Override
    public final Hashtable getAttributes()
    {
        return null;
    }

    /**
     * Builds a fresh list on each call, so changing that list does not change the body.
     */
    @Override
    public final List getChildren()
    {
        List localList = new ArrayList();
        if (properties != null) {
            localList.add(properties);
        }
        if (lstStyle != null) {
            localList.add(lstStyle);
        }
        localList.addAll(paragraphs);
        return localList;
    }

    public final BodyProperties getBodyProperties()
    {
        return properties;
    }

    /**
     * Null when there is no list style; otherwise the list style does the level lookup.
     */
    public final LevelParagraphProperties getListLevelProperties(int paramInt)
    {
        if (lstStyle == null) {
            return null;
        }
        return lstStyle.getLevelProperties(paramInt);
    }

    /**
     * The same uid search as indexOfParagraphUid, but it returns the paragraph, or null instead of
     * throwing.
     */
    public final Paragraph getParagraphByUid(int amount)
    {
        Iterator localIterator = paragraphs.iterator();
        while (localIterator.hasNext())
        {
            Paragraph localParagraph = (Paragraph) localIterator.next();
            if (localParagraph.uid == amount) {
                return localParagraph;
            }
        }
        return null;
    }

    public final void removeParagraph(int index)
    {
        paragraphs.remove(index);
    }

    public final void setRuler(TextRulerAtom paramParagraphLayout)
    {
        ruler = paramParagraphLayout;
    }

    /**
     * This setter and the other inset, anchor and wrap setters create an empty BodyProperties when
     * there is none, so they also work on a body parsed without one.
     */
    public final void setLeftInset(Integer paramInteger)
    {
        if (properties == null) {
            properties = new BodyProperties();
        }
        properties.setLeftInset(paramInteger);
    }

    public final void setVerticalAnchor(String paramString)
    {
        if (properties == null) {
            properties = new BodyProperties();
        }
        properties.setAnchor(paramString);
    }

    @Override
    protected final void applyAttribute(String s, String amount, String value) {
    /* NO-OP */
    }

    /**
     * Stores the given list itself and does not set the paragraphs' parent, unlike addParagraph,
     * setParagraph and insertParagraph.
     */
    public final void setParagraphs(List paramList)
    {
        paragraphs = paramList;
    }

    public final void setBodyProperties(BodyProperties paramBodyProperties)
    {
        properties = paramBodyProperties;
    }

    public final void setListStyle(ListStyle paramListStyle)
    {
        lstStyle = paramListStyle;
    }

    public final void addParagraph(Paragraph paragraph)
    {
        paragraphs.add(paragraph);
        paragraph.setParent(this);
    }

    public final void setParagraph(Paragraph paragraph, int index)
    {
        paragraphs.set(index, paragraph);
        paragraph.setParent(this);
    }

    /**
     * Body properties and list style replace any earlier ones, paragraphs are appended in arrival
     * order, and other children are not stored in these fields.
     */
    @Override
    protected final void onChildAdded(XPOIStubObject paramXPOIStubObject)
    {
        if ((paramXPOIStubObject instanceof BodyProperties)) {
            properties = ((BodyProperties) paramXPOIStubObject);
        } else if ((paramXPOIStubObject instanceof ListStyle)) {
            lstStyle = ((ListStyle) paramXPOIStubObject);
        } else if ((paramXPOIStubObject instanceof Paragraph)) {
            paramXPOIStubObject.setParent(this);
            paragraphs.add((Paragraph) paramXPOIStubObject);
        }
    }

    public final Integer getBottomInset()
    {
        if (properties != null && properties.getBottomInset() != null) {
            return properties.getBottomInset();
        }
        TextBody inherited = getInheritedBody();
        return inherited == null ? null : inherited.getBottomInset();
    }

    /**
     * Gives the copy its own empty paragraph list instead of the original's.
     */
    @Override
    protected final void onCloned()
    {
        paragraphs = new ArrayList();
    }

    public final void setTextBoxType2003(int paramInt)
    {
        textBoxType2003 = paramInt;
    }

    public final void setBottomInset(Integer paramInteger)
    {
        if (properties == null) {
            properties = new BodyProperties();
        }
        properties.setBottomInset(paramInteger);
    }

    public final void setWrap(String paramString)
    {
        if (properties == null) {
            properties = new BodyProperties();
        }
        properties.setWrap(paramString);
    }

    public final void insertParagraph(Paragraph paragraph, int index)
    {
        paragraphs.add(index, paragraph);
        paragraph.setParent(this);
    }

    public final Integer getTopInset()
    {
        if (properties != null && properties.getTopInset() != null) {
            return properties.getTopInset();
        }
        TextBody inherited = getInheritedBody();
        return inherited == null ? null : inherited.getTopInset();
    }

    /**
     * Returns the live list, so changes made through it change the body, and paragraphs added that
     * way get no parent link.
     */
    public final List getParagraphs()
    {
        return paragraphs;
    }

    public final void setTopInset(Integer paramInteger)
    {
        if (properties == null) {
            properties = new BodyProperties();
        }
        properties.setTopInset(paramInteger);
    }

    public final Integer getRightInset()
    {
        if (properties != null && properties.getRightInset() != null) {
            return properties.getRightInset();
        }
        TextBody inherited = getInheritedBody();
        return inherited == null ? null : inherited.getRightInset();
    }

    public final void setRightInset(Integer paramInteger)
    {
        if (properties == null) {
            properties = new BodyProperties();
        }
        properties.setRightInset(paramInteger);
    }

    public final void clearParagraphs()
    {
        paragraphs.clear();
    }
}
