/*
 * Holds the character formatting of a DrawingML text run: scalar settings parsed from XML
 * attributes and child elements such as fills, lines, fonts and hyperlinks, and writes them back
 * out for round-tripping. During parsing, applyAttribute receives each attribute and onChildAdded
 * each child element. getAttributes and getChildren rebuild the same data in serialised form and
 * emit only what is set. Most scalar fields are boxed so that null means "not specified", which
 * lets mergeFrom fill gaps from another instance without overriding values already set. The
 * resolved Typeface is cached lazily and cleared by setLatinTypeface, while parseBody records the
 * enclosing TextBody when there is one.
 */
package org.apache.poi.xslf.usermodel;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Color;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.Line;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.apache.poi.xslf.model.effect.EffectDag;
import org.apache.poi.xslf.model.effect.EffectList;
import org.apache.poi.xslf.model.nonvisual.HlinkClick;
import org.xmlpull.v1.XmlPullParser;

import unnamed.BulletTypes;
import unnamed.ClickableRange;
import unnamed.DrawingMlNames;
import unnamed.FontMetricsRegistry;
import unnamed.QualifiedName;
import unnamed.StyleRun;
import unnamed.TypefaceLoader;

public class CharacterRunProperties
        extends XSLFFullRoundtripContainer
        implements Cloneable
{
    private static byte BIT_1 = 1;
    private static byte BIT_2 = 2;
    private static byte BIT_4 = 4;
    private static byte BIT_8 = 8;
    private static byte BIT_16 = 16;
    private static byte BIT_32 = 32;
    private static byte BIT_64 = 64;
    /**
     * Parsed as true only from "1" or "true"; any other value gives false, and null means the
     * attribute was absent.
     */
    private Boolean kumimoji;
    /**
     * Raw baseline offset from the baseline attribute. When parsed, its sign also sets
     * verticalString.
     */
    private Integer baseLine;
    /**
     * Kept as the raw attribute string and written back unchanged, like smtClean.
     */
    private String dirty;
    /**
     * Parsed with Float.parseFloat from sz. getAttributes writes back only its integer part.
     */
    private Float floatFontSize;
    /**
     * Neither this nor isBidi is parsed from or written to XML by this class; their values arrive
     * only from another instance.
     */
    private Float floatFontSizeBi;
    private Boolean isBidi;
    /**
     * Tri-state: null is unspecified, which mergeFrom treats as inheritable and isBold() reads as
     * false.
     */
    private Boolean isBold;
    /**
     * isCaps and isSmallCaps both serialise to the single cap attribute, so only one of them
     * survives in getAttributes.
     */
    private Boolean isCaps;
    private Boolean isDoubleStrike;
    private Boolean isItalic;
    /**
     * isSingleStrike and isDoubleStrike both serialise to the single strike attribute.
     */
    private Boolean isSingleStrike;
    private Boolean isSmallCaps;
    private String lang;
    private String smtClean;
    private String underlineString;
    /**
     * Derived while parsing: "super" for a positive baseline and "sub" for a negative one. It is
     * never written as its own attribute.
     */
    private String verticalString;
    private String altLang;
    private Integer kern;
    private Integer spc;
    private Boolean normalizeH;
    private Boolean noProof;
    private Boolean err;
    private Integer smtId;
    private String bmk;
    /**
     * Any Fill child. getSolidColor reads it only when it is a SolidFill, and setSolidColor may
     * replace it.
     */
    private Fill fill;
    /**
     * Receives every child element that is a Color, as routed by onChildAdded.
     */
    private Color highlight;
    private HlinkClick hlinkClick;
    private ComplexScriptFont cs;
    private EastAsianFont ea;
    private EffectDag effectDag;
    private EffectList effectLst;
    private ExtLst extLst;
    private MouseOverHyperlink hlinkMouseOver;
    private Latin latin;
    private Line ln;
    private SymbolFont sym;
    private FillContainer uFill;
    private UnderlineText uFillTx;
    private Line uLn;
    private UnderlineText uLnTx;
    /**
     * Not an XML child: it is set only through setHyperlink or copying and merging, and
     * getChildren never emits it.
     */
    private ClickableRange hyperlink;
    /**
     * Primitive with a default of 0. mergeFrom never changes it.
     */
    private int linkColor;
    private StyleRun cStyleCollection;
    /**
     * Fallback address that getHyperlinkAddress returns when hlinkClick has no id.
     */
    private String fakeHyperLink;
    /**
     * Cache filled on first call to getTypeface. Cleared by setLatinTypeface so that the next call
     * re-resolves it.
     */
    private Typeface typeface;
    /**
     * Set by parseBody from the element three levels up, or taken from another instance by copying
     * or mergeFrom.
     */
    private TextBody textBody;

    /**
     * Creates an empty rPr element; every boxed property starts as null, meaning unspecified.
     */
    public CharacterRunProperties()
    {
        super(DrawingMlNames.rPrName);
    }

    public CharacterRunProperties(QualifiedName name)
    {
        super(name);
    }

    /**
     * Copies field references, not deep clones, so child objects such as fill, latin and ln are
     * the same instances in both objects. The new instance takes the given element name instead of
     * the source's. The typeface cache starts empty and is resolved again on demand.
     */
    protected CharacterRunProperties(QualifiedName name, CharacterRunProperties properties)
    {
        super(name);
        this.baseLine = properties.baseLine;
        this.dirty = properties.dirty;
        this.floatFontSize = properties.floatFontSize;
        this.floatFontSizeBi = properties.floatFontSizeBi;
        this.isBidi = properties.isBidi;
        this.isBold = properties.isBold;
        this.isCaps = properties.isCaps;
        this.isDoubleStrike = properties.isDoubleStrike;
        this.isItalic = properties.isItalic;
        this.isSingleStrike = properties.isSingleStrike;
        this.isSmallCaps = properties.isSmallCaps;
        this.lang = properties.lang;
        this.smtClean = properties.smtClean;
        this.textBody = properties.textBody;
        this.underlineString = properties.underlineString;
        this.verticalString = properties.verticalString;
        this.linkColor = properties.linkColor;
        this.kumimoji = properties.kumimoji;
        this.altLang = properties.altLang;
        this.kern = properties.kern;
        this.spc = properties.spc;
        this.normalizeH = properties.normalizeH;
        this.noProof = properties.noProof;
        this.err = properties.err;
        this.smtId = properties.smtId;
        this.bmk = properties.bmk;
        this.fill = properties.fill;
        this.highlight = properties.highlight;
        this.hlinkClick = properties.hlinkClick;
        this.cs = properties.cs;
        this.ea = properties.ea;
        this.effectDag = properties.effectDag;
        this.effectLst = properties.effectLst;
        this.extLst = properties.extLst;
        this.hlinkMouseOver = properties.hlinkMouseOver;
        this.latin = properties.latin;
        this.ln = properties.ln;
        this.sym = properties.sym;
        this.uFill = properties.uFill;
        this.uFillTx = properties.uFillTx;
        this.uLn = properties.uLn;
        this.uLnTx = properties.uLnTx;
        this.hyperlink = properties.hyperlink;
        this.cStyleCollection = properties.cStyleCollection;
    }

    /**
     * Builds the object from the parser; attributes and children arrive through applyAttribute and
     * onChildAdded.
     */
    public CharacterRunProperties(XmlPullParser parser)
    {
        super(parser);
    }

    public final int getLinkColor()
    {
        return this.linkColor;
    }

    /**
     * Resolves the font in stages: the Latin typeface name, or the default bullet font name when
     * none is set. That name is mapped to a family name through FontMetricsRegistry and loaded
     * with TypefaceLoader. If either step yields null, Typeface.create is used with style 0,
     * Android's NORMAL. The result is cached until setLatinTypeface clears it.
     */
    public final Typeface getTypeface()
    {
        if (this.typeface == null)
        {
            String latinFace = getLatinFace();
            String fontName = latinFace;
            if (latinFace == null) {
                fontName = BulletTypes.getDefaultFontName();
            }
            String familyName = FontMetricsRegistry.getFamilyName(fontName);
            // A null family name skips the loader entirely, leaving typeface null so that the
            // system fallback below runs.
            this.typeface = familyName != null ? TypefaceLoader.loadTypeface(familyName) : null;
            // Fall back to the system typeface when no bundled one is found
            if (this.typeface == null) {
                this.typeface = Typeface.create(fontName, 0);
            }
        }
        return this.typeface;
    }

    public final ClickableRange getHyperlink()
    {
        return this.hyperlink;
    }

    public final StyleRun getCStyleCollection()
    {
        return this.cStyleCollection;
    }

    public final Boolean getBold()
    {
        return this.isBold;
    }

    public final Float getFontSize()
    {
        return this.floatFontSize;
    }

    public final String getUnderline()
    {
        return this.underlineString;
    }

    /**
     * Builds only the attributes whose fields are non-null, so an unset property is left out
     * rather than written with a default. Booleans use two encodings: b and i become "1" or "0",
     * while err, kumimoji, noProof and normalizeH become "true" or "false". For example,
     * isBold=TRUE with kern=1200 gives {b=1, kern=1200}.
     */
    @Override
    public final Hashtable getAttributes()
    {
        Hashtable result = new Hashtable();
        if (this.altLang != null) {
            result.put("altLang", this.altLang);
        }
        if (this.isBold != null) {
            result.put("b", this.isBold.booleanValue() ? "1" : "0");
        }
        if (this.baseLine != null) {
            result.put("baseline", this.baseLine.toString());
        }
        if (this.bmk != null) {
            result.put("bmk", this.bmk);
        }
        // Checked before isCaps. When both flags are set, the isCaps value is put later and
        // replaces this one in the table.
        if (this.isSmallCaps != null)
        {
            if (this.isSmallCaps.booleanValue()) {
                result.put("cap", "small");
            } else {
                result.put("cap", "none");
            }
        }
        if (this.isCaps != null)
        {
            if (this.isCaps.booleanValue()) {
                result.put("cap", "all");
            } else {
                result.put("cap", "none");
            }
        }
        if (this.dirty != null) {
            result.put("dirty", this.dirty);
        }
        if (this.err != null) {
            result.put("err", this.err.booleanValue() ? "true" : "false");
        }
        if (this.isItalic != null) {
            result.put("i", this.isItalic.booleanValue() ? "1" : "0");
        }
        if (this.kern != null) {
            result.put("kern", this.kern.toString());
        }
        if (this.kumimoji != null) {
            result.put("kumimoji", this.kumimoji.booleanValue() ? "true" : "false");
        }
        if (this.lang != null) {
            result.put("lang", this.lang);
        }
        if (this.noProof != null) {
            result.put("noProof", this.noProof.booleanValue() ? "true" : "false");
        }
        if (this.normalizeH != null) {
            result.put("normalizeH", this.normalizeH.toString());
        }
        if (this.smtClean != null) {
            result.put("smtClean", this.smtClean);
        }
        if (this.smtId != null) {
            result.put("smtId", this.smtId.toString());
        }
        if (this.spc != null) {
            result.put("spc", this.spc.toString());
        }
        // As with cap, the isDoubleStrike block runs after this one, so its value replaces this
        // one when both flags are set.
        if (this.isSingleStrike != null)
        {
            if (this.isSingleStrike.booleanValue()) {
                result.put("strike", "sngStrike");
            } else {
                result.put("strike", "noStrike");
            }
        }
        if (this.isDoubleStrike != null)
        {
            if (this.isDoubleStrike.booleanValue()) {
                result.put("strike", "dblStrike");
            } else {
                result.put("strike", "noStrike");
            }
        }
        if (this.floatFontSize != null) {
            // Truncates toward zero: a parsed size of 1850.5 is written back as "1850".
            result.put("sz", String.valueOf(this.floatFontSize.intValue()));
        }
        if (this.underlineString != null) {
            result.put("u", this.underlineString);
        }
        return result;
    }

    /**
     * Returns only the children that are set, in a fixed order: outline, fill, effects, highlight,
     * underline line and fill, the four fonts, the two hyperlinks and extLst. Each call builds a
     * fresh list, so changing that list does not change this object.
     */
    @Override
    public final List getChildren()
    {
        ArrayList children = new ArrayList();
        if (this.ln != null) {
            children.add(this.ln);
        }
        if (this.fill != null) {
            children.add(this.fill);
        }
        if (this.effectDag != null) {
            children.add(this.effectDag);
        }
        if (this.effectLst != null) {
            children.add(this.effectLst);
        }
        if (this.highlight != null) {
            children.add(this.highlight);
        }
        if (this.uLn != null) {
            children.add(this.uLn);
        }
        if (this.uLnTx != null) {
            children.add(this.uLnTx);
        }
        if (this.uFill != null) {
            children.add(this.uFill);
        }
        if (this.uFillTx != null) {
            children.add(this.uFillTx);
        }
        if (this.latin != null) {
            children.add(this.latin);
        }
        if (this.ea != null) {
            children.add(this.ea);
        }
        if (this.cs != null) {
            children.add(this.cs);
        }
        if (this.sym != null) {
            children.add(this.sym);
        }
        if (this.hlinkClick != null) {
            children.add(this.hlinkClick);
        }
        if (this.hlinkMouseOver != null) {
            children.add(this.hlinkMouseOver);
        }
        if (this.extLst != null) {
            children.add(this.extLst);
        }
        return children;
    }

    public final Color getSolidColor()
    {
        // instanceof is false for null, so both a missing fill and a non-solid fill yield null.
        if ((this.fill instanceof SolidFill)) {
            return ((SolidFill)this.fill).getColor();
        }
        return null;
    }

    public final Fill getFill()
    {
        return this.fill;
    }

    public final TextBody getTextBody()
    {
        return this.textBody;
    }

    public final void ignoreTag(String value)
    {
    }

    /**
     * Matches on the local name only; namespace is ignored. Unknown names fall through with no
     * effect. A "b" or "i" value other than "1" or "0" also leaves the field unchanged. The
     * numeric attributes sz, baseline, kern, spc and smtId throw NumberFormatException on text
     * that does not parse.
     */
    @Override
    protected final void applyAttribute(String name, String value, String namespace)
    {
        if (name.equals("sz")) {
            this.floatFontSize = Float.parseFloat(value);
        } else if ((name.equals("b")) && (value.equals("1"))) {
            this.isBold = true;
        } else if ((name.equals("b")) && (value.equals("0"))) {
            this.isBold = false;
        } else if ((name.equals("i")) && (value.equals("1"))) {
            this.isItalic = true;
        } else if ((name.equals("i")) && (value.equals("0"))) {
            this.isItalic = false;
        } else if (name.equals("u")) {
            this.underlineString = value;
        } else if (name.equals("strike"))
        {
            // Any other value, such as "noStrike", leaves both strike flags untouched, so they
            // stay null unless set earlier.
            if (value.equals("sngStrike")) {
                this.isSingleStrike = true;
            } else if (value.equals("dblStrike")) {
                this.isDoubleStrike = true;
            }
        }
        else if (name.equals("baseline"))
        {
            // Example: "30000" sets verticalString to "super" and "-25000" sets it to "sub". A
            // value of "0" leaves verticalString as it was.
            this.baseLine = Integer.parseInt(value);
            if (this.baseLine.intValue() > 0) {
                this.verticalString = "super";
            }
            if (this.baseLine.intValue() < 0) {
                this.verticalString = "sub";
            }
        }
        else if (name.equals("cap"))
        {
            // Only "small" and "all" are recognised; "none" leaves both caps flags unchanged.
            if (value.equals("small")) {
                this.isSmallCaps = true;
            } else if (value.equals("all")) {
                this.isCaps = true;
            }
        }
        else if (name.equals("lang")) {
            this.lang = value;
        } else if (name.equals("dirty")) {
            this.dirty = value;
        } else if (name.equals("smtClean")) {
            this.smtClean = value;
        } else if (name.equals("kumimoji"))
        {
            if ((value.equals("1")) || (value.equals("true"))) {
                this.kumimoji = true;
            } else {
                this.kumimoji = false;
            }
        }
        else if (name.equals("altLang")) {
            this.altLang = value;
        } else if (name.equals("kern")) {
            this.kern = Integer.parseInt(value);
        } else if (name.equals("spc")) {
            this.spc = Integer.parseInt(value);
        } else if (name.equals("normalizeH"))
        {
            if ((value.equals("1")) || (value.equals("true"))) {
                this.normalizeH = true;
            } else {
                this.normalizeH = false;
            }
        }
        else if (name.equals("noProof"))
        {
            if ((value.equals("1")) || (value.equals("true"))) {
                this.noProof = true;
            } else {
                this.noProof = false;
            }
        }
        else if (name.equals("err"))
        {
            if ((value.equals("1")) || (value.equals("true"))) {
                this.err = true;
            } else {
                this.err = false;
            }
        }
        else if (name.equals("smtId")) {
            this.smtId = Integer.parseInt(value);
        } else if (name.equals("bmk")) {
            this.bmk = value;
        }
    }

    /**
     * Routes each child to its field by type or qualified name, and the order of the checks
     * matters. The hlinkClick and Latin checks do not return, so evaluation continues past them.
     * Fill is tested before Color, so a child that is a Fill is stored as fill; any other Color
     * becomes highlight. A later child of the same kind replaces the earlier one.
     */
    @Override
    protected final void onChildAdded(XPOIStubObject child)
    {
        // Matched by qualified name and then cast, so an element with this name must be an
        // HlinkClick instance.
        if (child.getQualifiedName().equals(DrawingMlNames.hlinkClickName)) {
            this.hlinkClick = ((HlinkClick)child);
        }
        if ((child instanceof Latin)) {
            this.latin = ((Latin)child);
        }
        if ((child instanceof Fill))
        {
            this.fill = ((Fill)child);
            return;
        }
        if ((child instanceof Color))
        {
            this.highlight = ((Color)child);
            return;
        }
        if (child.getQualifiedName().equals(DrawingMlNames.csName))
        {
            this.cs = ((ComplexScriptFont)child);
            return;
        }
        if (child.getQualifiedName().equals(DrawingMlNames.eaName))
        {
            this.ea = ((EastAsianFont)child);
            return;
        }
        if (child.getQualifiedName().equals(DrawingMlNames.effectDagName))
        {
            this.effectDag = ((EffectDag)child);
            return;
        }
        if ((child instanceof EffectList))
        {
            this.effectLst = ((EffectList)child);
            return;
        }
        if (child.getQualifiedName().equals(DrawingMlNames.extLstName))
        {
            this.extLst = ((ExtLst)child);
            return;
        }
        if ((child instanceof MouseOverHyperlink))
        {
            this.hlinkMouseOver = ((MouseOverHyperlink)child);
            return;
        }
        if (child.getQualifiedName().equals(DrawingMlNames.lnName))
        {
            this.ln = ((Line)child);
            return;
        }
        if ((child instanceof SymbolFont))
        {
            this.sym = ((SymbolFont)child);
            return;
        }
        if ((child instanceof FillContainer))
        {
            this.uFill = ((FillContainer)child);
            return;
        }
        if (child.getQualifiedName().equals(DrawingMlNames.uFillTxName))
        {
            this.uFillTx = ((UnderlineText)child);
            return;
        }
        if (child.getQualifiedName().equals(DrawingMlNames.uLnName))
        {
            this.uLn = ((Line)child);
            return;
        }
        if (child.getQualifiedName().equals(DrawingMlNames.uLnTxName))
        {
            this.uLnTx = ((UnderlineText)child);
        }
    }

    public final void rejectValue(String value)
    {
        // Throws for any value, null included.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void parseBody()
    {
        // The base parse must finish first, since it is what attaches this object to its parents.
        super.parseBody();
        // Looks exactly three levels up; if that ancestor is not a TextBody, textBody keeps its
        // current value.
        XPOIStubObject ancestor = getParent().getParent().getParent();
        if ((ancestor instanceof TextBody)) {
            this.textBody = ((TextBody)ancestor);
        }
    }

    public final int getBaseLine()
    {
        // An unset baseline reads as 0, the same as an explicit zero offset.
        if (this.baseLine == null) {
            return 0;
        }
        return this.baseLine.intValue();
    }

    public final Boolean getItalic()
    {
        return this.isItalic;
    }

    public final String getHyperlinkAddress()
    {
        // Prefers the parsed click hyperlink id. A click element with a null id falls through to
        // fakeHyperLink, and null comes back only when neither is available.
        if ((this.hlinkClick != null) && (this.hlinkClick.getId() != null)) {
            return this.hlinkClick.getId();
        }
        if (this.fakeHyperLink != null) {
            return this.fakeHyperLink;
        }
        return null;
    }

    public final void setLinkColor(int linkColor)
    {
        this.linkColor = linkColor;
    }

    public final void setBaseLine(int baseLine)
    {
        this.baseLine = baseLine;
    }

    public final void setLatinTypeface(String typefaceName)
    {
        // Creates the Latin child on demand. Because it is not added through onChildAdded, only
        // this field holds it, and getChildren emits it from there.
        if (this.latin == null) {
            this.latin = new Latin();
        }
        this.latin.setTypeface(typefaceName);
        // Clears the cached Typeface so that the next getTypeface call resolves the new name.
        this.typeface = null;
    }

    public final void setItalic(Boolean italic)
    {
        this.isItalic = italic;
    }

    public final boolean isItalic()
    {
        // Null, meaning unspecified, reads as false here, while getItalic keeps the null.
        return (this.isItalic != null) && (this.isItalic.booleanValue());
    }

    public final Boolean getCaps()
    {
        return this.isCaps;
    }

    public final String getHyperlinkTarget()
    {
        if (this.hyperlink != null) {
            // Comes from the ClickableRange set through setHyperlink, not from the parsed click
            // element.
            return this.hyperlink.target;
        }
        return null;
    }

    public final void setCaps(Boolean caps)
    {
        this.isCaps = caps;
    }

    public final void setLatinName(String value)
    {
        if (this.latin == null) {
            this.latin = new Latin();
        }
        // Stores the value as the Latin font's panose.
        this.latin.setPanose(value);
    }

    public final boolean isCaps()
    {
        return (this.isCaps != null) && (this.isCaps.booleanValue());
    }

    public final Boolean getSmallCaps()
    {
        return this.isSmallCaps;
    }

    public final String getClickAddress()
    {
        // Unlike getHyperlinkAddress, this ignores fakeHyperLink and returns only the parsed click
        // id.
        if (this.hlinkClick == null) {
            return null;
        }
        return this.hlinkClick.getId();
    }

    public final void setSmallCaps(Boolean smallCaps)
    {
        this.isSmallCaps = smallCaps;
    }

    /** The Latin font's pitch and family, as setLatinFamily sets it. */
    public final String getLatinFamily()
    {
        if (this.latin == null) {
            return null;
        }
        return this.latin.getPitchFamily();
    }

    public final void setLatinFamily(String value)
    {
        if (this.latin == null) {
            this.latin = new Latin();
        }
        this.latin.setPitchFamily(value);
    }

    public final boolean isSingleStrike()
    {
        return (this.isSingleStrike != null) && (this.isSingleStrike.booleanValue());
    }

    public final Boolean getSingleStrike()
    {
        return this.isSingleStrike;
    }

    public final String getLatinFace()
    {
        if (this.latin != null) {
            return this.latin.getTypeface();
        }
        return null;
    }

    public final void setSingleStrike(Boolean singleStrike)
    {
        this.isSingleStrike = singleStrike;
    }

    public final void setFakeHyperLink(String fakeHyperLink)
    {
        this.fakeHyperLink = fakeHyperLink;
    }

    public final boolean isDoubleStrike()
    {
        return (this.isDoubleStrike != null) && (this.isDoubleStrike.booleanValue());
    }

    public final Boolean getDoubleStrike()
    {
        return this.isDoubleStrike;
    }

    public final String getLatinPanose()
    {
        if (this.latin != null) {
            return this.latin.getPanose();
        }
        return null;
    }

    public final void setDoubleStrike(Boolean doubleStrike)
    {
        this.isDoubleStrike = doubleStrike;
    }

    public final void setReserved(String value)
    {
    }

    public final String getLatinTypefaceName()
    {
        if (this.latin == null) {
            return null;
        }
        return this.latin.getTypeface();
    }

    public final String getVerticalAlign()
    {
        return this.verticalString;
    }

    public final void setUnderline(String underline)
    {
        this.underlineString = underline;
    }

    public final void setVerticalAlign(String verticalAlign)
    {
        this.verticalString = verticalAlign;
    }

    public final void setHyperlink(ClickableRange hyperlink)
    {
        this.hyperlink = hyperlink;
    }

    public final void setCStyleCollection(StyleRun cStyleCollection)
    {
        this.cStyleCollection = cStyleCollection;
    }

    public final void setBold(Boolean bold)
    {
        this.isBold = bold;
    }

    public final void setFontSize(Float fontSize)
    {
        this.floatFontSize = fontSize;
    }

    public final void setHyperlinkClick(String id)
    {
        // Reuses an existing click element and only replaces its id; one is created only when none
        // exists.
        if (this.hlinkClick == null) {
            this.hlinkClick = new HlinkClick();
        }
        this.hlinkClick.setId(id);
    }

    public final void setSolidColor(Color color)
    {
        // A non-null color keeps an existing SolidFill and sets its color, or replaces any other
        // fill with a new SolidFill. A null color removes the fill of whatever kind.
        if (color != null)
        {
            if ((this.fill == null) || (!(this.fill instanceof SolidFill))) {
                this.fill = new SolidFill(DrawingMlNames.solidFillName);
            }
            ((SolidFill)this.fill).setColor(color);
            return;
        }
        this.fill = null;
    }

    public final void setFill(Fill fill)
    {
        this.fill = fill;
    }

    public final void setHlinkClick(HlinkClick hlinkClick)
    {
        this.hlinkClick = hlinkClick;
    }

    /**
     * Fills only the fields that are still null here from the given properties, so values already
     * set on this object always win. For example, if this.isBold is FALSE and the other's is TRUE,
     * the result stays FALSE; if this.isBold is null, it becomes TRUE. A null argument changes
     * nothing. Objects are shared by reference, not copied, and linkColor, typeface and
     * fakeHyperLink are left alone.
     */
    public final void mergeFrom(CharacterRunProperties properties)
    {
        if (properties == null) {
            return;
        }
        if ((this.isBidi == null) && (properties.isBidi != null)) {
            this.isBidi = properties.isBidi;
        }
        if ((this.isBold == null) && (properties.isBold != null)) {
            this.isBold = properties.isBold;
        }
        if ((this.baseLine == null) && (properties.baseLine != null)) {
            this.baseLine = properties.baseLine;
        }
        if ((this.dirty == null) && (properties.dirty != null)) {
            this.dirty = properties.dirty;
        }
        if ((this.floatFontSize == null) && (properties.floatFontSize != null)) {
            this.floatFontSize = properties.floatFontSize;
        }
        if ((this.floatFontSizeBi == null) && (properties.floatFontSizeBi != null)) {
            this.floatFontSizeBi = properties.floatFontSizeBi;
        }
        if ((this.isBold == null) && (properties.isBold != null)) {
            this.isBold = properties.isBold;
        }
        if ((this.isCaps == null) && (properties.isCaps != null)) {
            this.isCaps = properties.isCaps;
        }
        if ((this.isDoubleStrike == null) && (properties.isDoubleStrike != null)) {
            this.isDoubleStrike = properties.isDoubleStrike;
        }
        if ((this.isItalic == null) && (properties.isItalic != null)) {
            this.isItalic = properties.isItalic;
        }
        if ((this.isSingleStrike == null) && (properties.isSingleStrike != null)) {
            this.isSingleStrike = properties.isSingleStrike;
        }
        if ((this.isSmallCaps == null) && (properties.isSmallCaps != null)) {
            this.isSmallCaps = properties.isSmallCaps;
        }
        if ((this.lang == null) && (properties.lang != null)) {
            this.lang = properties.lang;
        }
        if ((this.smtClean == null) && (properties.smtClean != null)) {
            this.smtClean = properties.smtClean;
        }
        if ((this.textBody == null) && (properties.textBody != null)) {
            this.textBody = properties.textBody;
        }
        if ((this.underlineString == null) && (properties.underlineString != null)) {
            this.underlineString = properties.underlineString;
        }
        if ((this.verticalString == null) && (properties.verticalString != null)) {
            this.verticalString = properties.verticalString;
        }
        if ((this.kumimoji == null) && (properties.kumimoji != null)) {
            this.kumimoji = properties.kumimoji;
        }
        if ((this.altLang == null) && (properties.altLang != null)) {
            this.altLang = properties.altLang;
        }
        if ((this.kern == null) && (properties.kern != null)) {
            this.kern = properties.kern;
        }
        if ((this.spc == null) && (properties.spc != null)) {
            this.spc = properties.spc;
        }
        if ((this.normalizeH == null) && (properties.normalizeH != null)) {
            this.normalizeH = properties.normalizeH;
        }
        if ((this.noProof == null) && (properties.noProof != null)) {
            this.noProof = properties.noProof;
        }
        if ((this.err == null) && (properties.err != null)) {
            this.err = properties.err;
        }
        if ((this.smtId == null) && (properties.smtId != null)) {
            this.smtId = properties.smtId;
        }
        if ((this.bmk == null) && (properties.bmk != null)) {
            this.bmk = properties.bmk;
        }
        if ((this.fill == null) && (properties.fill != null)) {
            this.fill = properties.fill;
        }
        if ((this.highlight == null) && (properties.highlight != null)) {
            this.highlight = properties.highlight;
        }
        if ((this.hlinkClick == null) && (properties.hlinkClick != null)) {
            this.hlinkClick = properties.hlinkClick;
        }
        if ((this.cs == null) && (properties.cs != null)) {
            this.cs = properties.cs;
        }
        if ((this.ea == null) && (properties.ea != null)) {
            this.ea = properties.ea;
        }
        if ((this.effectDag == null) && (properties.effectDag != null)) {
            this.effectDag = properties.effectDag;
        }
        if ((this.effectLst == null) && (properties.effectLst != null)) {
            this.effectLst = properties.effectLst;
        }
        if ((this.extLst == null) && (properties.extLst != null)) {
            this.extLst = properties.extLst;
        }
        if ((this.hlinkMouseOver == null) && (properties.hlinkMouseOver != null)) {
            this.hlinkMouseOver = properties.hlinkMouseOver;
        }
        if ((this.latin == null) && (properties.latin != null)) {
            this.latin = properties.latin;
        }
        if ((this.ln == null) && (properties.ln != null)) {
            this.ln = properties.ln;
        }
        if ((this.sym == null) && (properties.sym != null)) {
            this.sym = properties.sym;
        }
        if ((this.uFill == null) && (properties.uFill != null)) {
            this.uFill = properties.uFill;
        }
        if ((this.uFillTx == null) && (properties.uFillTx != null)) {
            this.uFillTx = properties.uFillTx;
        }
        if ((this.uLn == null) && (properties.uLn != null)) {
            this.uLn = properties.uLn;
        }
        if ((this.uLnTx == null) && (properties.uLnTx != null)) {
            this.uLnTx = properties.uLnTx;
        }
        if ((this.cStyleCollection == null) && (properties.cStyleCollection != null)) {
            this.cStyleCollection = properties.cStyleCollection;
        }
        if ((this.hyperlink == null) && (properties.hyperlink != null)) {
            this.hyperlink = properties.hyperlink;
        }
    }

    /**
     * Null, meaning unspecified, reads as false; use getBold to tell unspecified apart from an
     * explicit false.
     */
    public final boolean isBold()
    {
        return (this.isBold != null) && (this.isBold.booleanValue());
    }
}
