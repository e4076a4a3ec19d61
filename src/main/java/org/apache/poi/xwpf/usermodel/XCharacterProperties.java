/*
 * Holds one set of w:rPr character properties, as nullable wrappers or a zero size, so a merge can
 * tell "not given" from an explicit value and let a style underneath fill the gap. Plain getters
 * and setters carry each property unchanged, and the isBold, isItalic and isHidden readers
 * collapse an unset value to false. After a run is laid out, the public transient fields hold what
 * was resolved for display. copy() clones the object but drops its span objects, and accept()
 * passes the object to a DocumentTask that fills it.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.IOException;
import java.util.Locale;

import android.graphics.Typeface;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XWPFRoundtripObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DocumentTask;

/**
 * The character properties of a run or a style (w:rPr). A property that is not given is null (a
 * font size: 0), so that properties can be merged with those of the styles underneath. The
 * display fields at the end are filled from the merged properties when a run is laid out.
 */
public class XCharacterProperties extends XPOIStubObject {

    /**
     * Fixed version number for Java serialization of this class; the transient display fields are
     * left out of serialized state.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The three w:vertAlign values that verticalAlignment is expected to hold, as getVerticalAlign
     * describes.
     */
    public static final String SUPERSCRIPT = "superscript";
    public static final String SUBSCRIPT = "subscript";
    public static final String BASELINE = "baseline";
    /** The automatic colour. */
    public static final String AUTO = "auto";

    /**
     * Id of the run's character style, or null; clearStyleId drops it once its properties have
     * been folded into this object.
     */
    private String styleId;
    /**
     * A primitive, unlike the flags below, so "not given" is 0 rather than null; for example 24
     * half-points is a 12 pt font.
     */
    private float fontSize;
    /**
     * Size for complex-script text, in the same half-point units with the same 0-for-unset rule.
     */
    private float fontSizeBi;
    /**
     * Each flag has three states: null means not given, so a style underneath decides; FALSE
     * switches the property off over a style that turns it on; TRUE switches it on.
     */
    private Boolean fBold;
    private Boolean fItalic;
    private Boolean fBoldBi;
    private Boolean fItalicBi;
    private Boolean fStrike;
    private Boolean fDoubleStrike;
    private Boolean fCaps;
    private Boolean fSmallCaps;
    private Boolean fOutline;
    private Boolean fShadow;
    private Boolean fEmboss;
    private Boolean fEngrave;
    private Boolean fVanish;
    private Boolean fRtl;
    private Boolean fComplexScript;
    private Boolean fNoProof;
    private Boolean fSpecVanish;
    private Boolean fWebHidden;
    private Boolean fSnapToGrid;
    private Boolean fMath;
    /**
     * Null when not given; "none" is an explicit no-underline that still overrides a style.
     */
    private String underline;
    private String highlight;
    private String fontColor;
    private String verticalAlignment;
    private String asciiFont;
    private String hAnsiFont;
    private String eastAsiaFont;
    private String complexScriptFont;
    /**
     * Null when not given, so that 0 can stay a real value; position and kerning count
     * half-points, and spacing counts twentieths of a point.
     */
    private Integer position;
    private Integer scale;
    private Integer kerning;
    private Integer spacing;
    private String ligatures;
    private String numberForm;
    private String numberSpacing;
    /**
     * Colour indexes as described on getForegroundColor, each null when not given.
     */
    private Short foregroundColor;
    private Short backgroundColor;
    private Short underlineColor;
    private Short borderColor;
    /**
     * Languages for Latin, east Asian and bidirectional text; null when not given.
     */
    private Locale language;
    private Locale eastAsiaLanguage;
    private Locale bidiLanguage;
    private Shading shading;
    /**
     * Text effects held as opaque objects so they can be written back unchanged.
     */
    private XWPFRoundtripObject textFill;
    private XWPFRoundtripObject textOutline;
    private XWPFRoundtripObject textShadow;
    private XWPFRoundtripObject glow;
    private XWPFRoundtripObject reflection;
    private XWPFRoundtripObject props3d;
    /**
     * Raw w:hint value, or null.
     */
    private String hint;
    /**
     * A primitive, so it reads 0 until setStyleSet is called.
     */
    private int styleSet;

    // display fields, filled from the merged properties when a run is laid out
    public transient boolean bold;
    public transient boolean italic;
    public transient boolean underlined;
    public transient boolean strikedThru;
    public transient String verticalAlign;
    /**
     * Resolved text and background colours for display, set from the merged properties.
     */
    public transient int color;
    public transient int bgColor;
    /**
     * Typeface built for the run, with the font name it was chosen for in typefaceFontName.
     */
    public transient Typeface typeface;
    public transient String typefaceFontName;
    /**
     * Size actually used for display once the merged properties are resolved, as opposed to the
     * fontSize field, which may be 0.
     */
    public transient float effectiveFontSize;
    /**
     * Span objects attached during layout, typed as Object; copy() clears both so a copy never
     * shares them with the run it came from.
     */
    public transient Object imageSpan;
    public transient Object footnoteSpan;

    /**
     * Creates empty properties: every wrapper is null and every size is 0.
     */
    public XCharacterProperties() {
    }

    /**
     * Hands the parser to the superclass; no property fields are read here, so they stay unset
     * until a task or the setters fill them.
     */
    public XCharacterProperties(XmlPullParser parser) {
        super(parser);
    }

    /** A copy of the properties, without the display fields. */
    public final XCharacterProperties copy() {
        // Starts from clone(), so all properties and the other display fields (bold, color,
        // typeface and so on) reach the copy as they are.
        try {
            XCharacterProperties copy = (XCharacterProperties) clone();
            // The two span fields are layout objects belonging to the original run, so they are
            // cleared rather than carried over.
            copy.imageSpan = null;
            copy.footnoteSpan = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            // Wrapped in an unchecked exception so copy() declares no checked exception to its
            // callers.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the task (a converter filling the properties) over them. */
    public final void accept(DocumentTask task) throws IOException {
        // Hands this object to the task, which reads or fills it; any IOException from the task
        // reaches the caller.
        task.processDocument(this);
    }

    public final String getStyleId() {
        return styleId;
    }

    public final void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    /** Drops the run style: the properties were resolved from it and stand as the run's own. */
    public final void clearStyleId() {
        // After this, lookups by style id find no run style, so the properties already resolved
        // here are taken as the run's own.
        styleId = null;
    }

    /** Font size, half-points; 0 when not given. */
    public final float getFontSize() {
        // Callers that merge must treat 0 as "take the style's size"; for example 22 means 11 pt.
        return fontSize;
    }

    public final void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public final float getFontSizeBi() {
        return fontSizeBi;
    }

    public final void setFontSizeBi(float fontSizeBi) {
        this.fontSizeBi = fontSizeBi;
    }

    public final Boolean getBold() {
        return fBold;
    }

    public final void setBold(Boolean bold) {
        fBold = bold;
    }

    /** Whether the text is bold. */
    public final boolean isBold() {
        // Boolean.TRUE.equals is null-safe, so both null and FALSE give false; use getBold to tell
        // an unset flag from an explicit off.
        return Boolean.TRUE.equals(fBold);
    }

    public final Boolean getItalic() {
        return fItalic;
    }

    public final void setItalic(Boolean italic) {
        fItalic = italic;
    }

    /** Whether the text is italic. */
    public final boolean isItalic() {
        // Same null-safe test as isBold: an italic flag that is not given reads as not italic.
        return Boolean.TRUE.equals(fItalic);
    }

    public final Boolean getBoldBi() {
        return fBoldBi;
    }

    public final void setBoldBi(Boolean boldBi) {
        fBoldBi = boldBi;
    }

    public final Boolean getItalicBi() {
        return fItalicBi;
    }

    public final void setItalicBi(Boolean italicBi) {
        fItalicBi = italicBi;
    }

    public final Boolean getStrike() {
        return fStrike;
    }

    public final void setStrike(Boolean strike) {
        fStrike = strike;
    }

    public final Boolean getDoubleStrike() {
        return fDoubleStrike;
    }

    public final void setDoubleStrike(Boolean doubleStrike) {
        fDoubleStrike = doubleStrike;
    }

    public final Boolean getCaps() {
        return fCaps;
    }

    public final void setCaps(Boolean caps) {
        fCaps = caps;
    }

    public final Boolean getSmallCaps() {
        return fSmallCaps;
    }

    public final void setSmallCaps(Boolean smallCaps) {
        fSmallCaps = smallCaps;
    }

    public final Boolean getOutline() {
        return fOutline;
    }

    public final void setOutline(Boolean outline) {
        fOutline = outline;
    }

    public final Boolean getShadow() {
        return fShadow;
    }

    public final void setShadow(Boolean shadow) {
        fShadow = shadow;
    }

    public final Boolean getEmboss() {
        return fEmboss;
    }

    public final void setEmboss(Boolean emboss) {
        fEmboss = emboss;
    }

    public final Boolean getEngrave() {
        return fEngrave;
    }

    public final void setEngrave(Boolean engrave) {
        fEngrave = engrave;
    }

    public final Boolean getVanish() {
        return fVanish;
    }

    public final void setVanish(Boolean vanish) {
        fVanish = vanish;
    }

    /** Whether the text is hidden. */
    public final boolean isHidden() {
        // Looks only at the w:vanish flag; specVanish and webHidden do not make this return true.
        return Boolean.TRUE.equals(fVanish);
    }

    public final Boolean getRtl() {
        return fRtl;
    }

    public final void setRtl(Boolean rtl) {
        fRtl = rtl;
    }

    /** Whether the text is complex script (w:cs). */
    public final Boolean getComplexScript() {
        return fComplexScript;
    }

    public final void setComplexScript(Boolean complexScript) {
        fComplexScript = complexScript;
    }

    /** Whether spelling is not checked (w:noProof). */
    public final Boolean getNoProof() {
        return fNoProof;
    }

    public final void setNoProof(Boolean noProof) {
        fNoProof = noProof;
    }

    public final Boolean getSpecVanish() {
        return fSpecVanish;
    }

    public final void setSpecVanish(Boolean specVanish) {
        fSpecVanish = specVanish;
    }

    public final Boolean getWebHidden() {
        return fWebHidden;
    }

    public final void setWebHidden(Boolean webHidden) {
        fWebHidden = webHidden;
    }

    public final Boolean getSnapToGrid() {
        return fSnapToGrid;
    }

    public final void setSnapToGrid(Boolean snapToGrid) {
        fSnapToGrid = snapToGrid;
    }

    public final Boolean getMath() {
        return fMath;
    }

    public final void setMath(Boolean math) {
        fMath = math;
    }

    /** Underline type ("single", "double", ...; "none"). */
    public final String getUnderline() {
        return underline;
    }

    public final void setUnderline(String underline) {
        // Stored as given; the value is not checked against the list of underline types.
        this.underline = underline;
    }

    /** Highlight colour name. */
    public final String getHighlightColor() {
        return highlight;
    }

    public final void setHighlightColor(String highlight) {
        this.highlight = highlight;
    }

    /** Text colour, hex RRGGBB, a name or "auto". */
    public final String getFontColor() {
        return fontColor;
    }

    public final void setFontColor(String fontColor) {
        // A value equal to AUTO marks the automatic colour rather than a hex RRGGBB.
        this.fontColor = fontColor;
    }

    /** "superscript", "subscript" or "baseline". */
    public final String getVerticalAlign() {
        return verticalAlignment;
    }

    public final void setVerticalAlign(String verticalAlignment) {
        // Stored as given; it is not checked against SUPERSCRIPT, SUBSCRIPT or BASELINE.
        this.verticalAlignment = verticalAlignment;
    }

    public final String getAsciiFont() {
        return asciiFont;
    }

    public final void setAsciiFont(String asciiFont) {
        this.asciiFont = asciiFont;
    }

    public final String getHAnsiFont() {
        return hAnsiFont;
    }

    public final void setEastAsiaFont(String eastAsiaFont) {
        this.eastAsiaFont = eastAsiaFont;
    }

    public final String getEastAsiaFont() {
        return eastAsiaFont;
    }

    public final void setHAnsiFont(String hAnsiFont) {
        this.hAnsiFont = hAnsiFont;
    }

    public final String getComplexScriptFont() {
        return complexScriptFont;
    }

    public final void setComplexScriptFont(String complexScriptFont) {
        this.complexScriptFont = complexScriptFont;
    }

    /** Raised (positive) or lowered text, half-points. */
    public final Integer getPosition() {
        return position;
    }

    public final void setPosition(Integer position) {
        // For example 6 raises the text by 3 pt and -4 lowers it by 2 pt; null leaves it to the
        // style.
        this.position = position;
    }

    public final Integer getScale() {
        return scale;
    }

    public final void setScale(Integer scale) {
        this.scale = scale;
    }

    public final Integer getKerning() {
        return kerning;
    }

    public final void setKerning(Integer kerning) {
        this.kerning = kerning;
    }

    /** Space added between the letters, twentieths of a point. */
    public final Integer getSpacing() {
        return spacing;
    }

    public final void setSpacing(Integer spacing) {
        // For example 40 adds 2 pt between letters, and a negative value condenses the text.
        this.spacing = spacing;
    }

    public final String getLigature() {
        return ligatures;
    }

    public final void setLigature(String ligatures) {
        this.ligatures = ligatures;
    }

    public final String getNumForm() {
        return numberForm;
    }

    public final void setNumForm(String numberForm) {
        this.numberForm = numberForm;
    }

    public final String getNumSpacing() {
        return numberSpacing;
    }

    public final void setNumSpacing(String numberSpacing) {
        this.numberSpacing = numberSpacing;
    }

    /** Colour indexes of a .doc: text, background, underline and border. */
    public final Short getForegroundColor() {
        return foregroundColor;
    }

    public final void setForegroundColor(Short foregroundColor) {
        // Null when not given, like the other three index fields.
        this.foregroundColor = foregroundColor;
    }

    public final Short getBackgroundColor() {
        return backgroundColor;
    }

    public final void setBackgroundColor(Short backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public final Short getUnderlineColor() {
        return underlineColor;
    }

    public final void setUnderlineColor(Short underlineColor) {
        this.underlineColor = underlineColor;
    }

    public final Short getBorderColor() {
        return borderColor;
    }

    public final void setBorderColor(Short borderColor) {
        this.borderColor = borderColor;
    }

    /** Language of Latin text. */
    public final Locale getLanguage() {
        return language;
    }

    public final void setLanguage(Locale language) {
        // A null locale means not given, so a style underneath supplies the language.
        this.language = language;
    }

    public final Locale getEastAsiaLanguage() {
        return eastAsiaLanguage;
    }

    public final void setEastAsiaLanguage(Locale eastAsiaLanguage) {
        this.eastAsiaLanguage = eastAsiaLanguage;
    }

    public final Locale getBidiLanguage() {
        return bidiLanguage;
    }

    public final void setBidiLanguage(Locale bidiLanguage) {
        this.bidiLanguage = bidiLanguage;
    }

    public final Shading getShading() {
        return shading;
    }

    public final void setShading(Shading shading) {
        // Null when not given; the Shading object is stored as passed, with no copy made here.
        this.shading = shading;
    }

    /** Text effects of Word 2010 (w14), kept to be written back. */
    public final XWPFRoundtripObject getTextFill() {
        return textFill;
    }

    public final void setTextFill(XWPFRoundtripObject textFill) {
        // Null when not given; the object is stored as passed and is only held for writing back.
        this.textFill = textFill;
    }

    public final XWPFRoundtripObject getTextOutline() {
        return textOutline;
    }

    public final void setTextOutline(XWPFRoundtripObject textOutline) {
        this.textOutline = textOutline;
    }

    public final XWPFRoundtripObject getTextShadow() {
        return textShadow;
    }

    public final void setTextShadow(XWPFRoundtripObject textShadow) {
        this.textShadow = textShadow;
    }

    public final XWPFRoundtripObject getGlow() {
        return glow;
    }

    public final void setGlow(XWPFRoundtripObject glow) {
        this.glow = glow;
    }

    public final XWPFRoundtripObject getReflection() {
        return reflection;
    }

    public final void setReflection(XWPFRoundtripObject reflection) {
        this.reflection = reflection;
    }

    public final XWPFRoundtripObject getProps3d() {
        return props3d;
    }

    public final void setProps3d(XWPFRoundtripObject props3d) {
        this.props3d = props3d;
    }

    /** Which font of rFonts east Asian text takes (w:hint: default, eastAsia, cs). */
    public final void setHint(String hint) {
        // Stored as the raw string, with no check against the three values listed.
        this.hint = hint;
    }

    /** The w14 style set the run's formatting came from. */
    public final void setStyleSet(int styleSet) {
        // Stored as given; 0 is also the value before any call.
        this.styleSet = styleSet;
    }
}
