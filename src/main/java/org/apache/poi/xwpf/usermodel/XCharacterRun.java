/*
 * Holds one run of a paragraph: its text, its character properties, and flags and values that its
 * reader sets. A parser-built run gets its break and tab flags in parseBody from its child
 * elements, while every other mark is set from outside through its setter. setParagraph must be
 * called before getParagraphProperties is used. The paragraph link is transient, so it is lost
 * when the run is serialized. copy gives the new run its own properties object and leaves every
 * other field as clone produced it.
 */
package org.apache.poi.xwpf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XInternalObject;
import org.apache.poi.xwpf.usermodel.fields.XComplexFieldCharacter;
import org.xmlpull.v1.XmlPullParser;

import unnamed.InternalObjectData;
import unnamed.InternalObjectHolder;

/**
 * A run of a paragraph: its character properties and either its place in the paragraph's text
 * (startAt, once the paragraph took the text over) or a text of its own, with the marks a run can
 * carry: a break, a tab, a field character, a note reference, a symbol or an object.
 */
public class XCharacterRun extends XPOIStubObject implements InternalObjectHolder {

    private static final long serialVersionUID = 1L;

    /** Where the run's text starts in the paragraph's text; -1 for a run that holds none there. */
    public int startAt = -1;
    private String text;
    private XCharacterProperties properties;
    private transient XParagraph paragraph;
    /**
     * Defaults to 0 until setType is called; only the value 3 has the meaning described at
     * getType.
     */
    private int type;
    private int hyperlink = -1;
    private int fieldId = -1;
    private int fieldRole = -1;
    /**
     * The break and tab flags are only ever set to true, by parseBody or their setters; parseBody
     * never resets them.
     */
    private boolean lineBreak;
    private boolean pageBreak;
    private boolean columnBreak;
    private boolean tab;
    private boolean renderedPageBreak;
    private boolean noteReference;
    private boolean noteMark;
    private boolean customMarkFollows;
    /**
     * Boxed, so null means no note id was set.
     */
    private Integer noteId;
    private boolean fieldMark;
    private boolean bookmarkMark;
    private String symbolChar;
    private String symbolFont;
    private XInternalObject internalObject;
    private XComplexFieldCharacter fieldCharacter;

    public XCharacterRun() {
    }

    public XCharacterRun(String text) {
        this.text = text;
    }

    public XCharacterRun(String text, XCharacterProperties properties) {
        this.text = text;
        this.properties = properties;
    }

    public XCharacterRun(XmlPullParser parser) {
        super(parser);
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final XCharacterProperties getProperties() {
        // Created lazily so callers can always set attributes on the result; the new object is
        // stored, so later calls return the same instance.
        if (properties == null) {
            properties = new XCharacterProperties();
        }
        return properties;
    }

    public final void setProperties(XCharacterProperties properties) {
        this.properties = properties;
    }

    public final void setParagraph(XParagraph paragraph) {
        this.paragraph = paragraph;
    }

    public final XParagraphProperties getParagraphProperties() {
        // Throws NullPointerException if no paragraph has been attached, including after
        // deserialization.
        return paragraph.getProps();
    }

    /** 3 for a field run, which keeps its text out of the paragraph's. */
    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final boolean isHidden() {
        // Reads the field directly instead of calling getProperties, so checking never creates
        // properties; a run without properties counts as not hidden.
        return properties != null && properties.isHidden();
    }

    public final void setStartAt(int startAt) {
        this.startAt = startAt;
    }

    /** The index of the run's hyperlink in its paragraph; -1 for none. */
    public final int getHyperlinkIndex() {
        return hyperlink;
    }

    public final void setHyperlinkIndex(int hyperlink) {
        this.hyperlink = hyperlink;
    }

    /** The id of the field the run belongs to; -1 for none. */
    public final int getFieldId() {
        return fieldId;
    }

    public final void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    /** The run's part in its field: 0 begin, 1 separator, 2 end, 3 code, 4 result; -1 for none. */
    public final int getFieldRole() {
        return fieldRole;
    }

    public final void setFieldRole(int fieldRole) {
        this.fieldRole = fieldRole;
    }

    public final boolean isLineBreak() {
        return lineBreak;
    }

    public final void setLineBreak(boolean lineBreak) {
        this.lineBreak = lineBreak;
    }

    public final boolean isPageBreak() {
        return pageBreak;
    }

    public final void setPageBreak(boolean pageBreak) {
        this.pageBreak = pageBreak;
    }

    public final boolean isColumnBreak() {
        return columnBreak;
    }

    public final void setColumnBreak(boolean columnBreak) {
        this.columnBreak = columnBreak;
    }

    public final boolean isTab() {
        return tab;
    }

    public final void setTab(boolean tab) {
        this.tab = tab;
    }

    /** Whether a page ended after this run when the document was last laid out. */
    public final boolean isRenderedPageBreak() {
        return renderedPageBreak;
    }

    public final void setRenderedPageBreak(boolean renderedPageBreak) {
        this.renderedPageBreak = renderedPageBreak;
    }

    public final void setEndnoteReference() {
        // There is no setter that turns this flag back to false.
        noteReference = true;
    }

    /** Marks the run as the note's own reference mark, at the start of the note's text. */
    public final void setEndnoteRef() {
        noteMark = true;
    }

    /** Whether the note reference is followed by a mark of its own instead of its number. */
    public final void setCustomMarkFollows(boolean customMarkFollows) {
        this.customMarkFollows = customMarkFollows;
    }

    /** Whether the run is a note reference. */
    public final boolean isEndnoteReference() {
        return noteReference;
    }

    public final void setEndnoteId(Integer noteId) {
        this.noteId = noteId;
    }

    public final Integer getEndnoteId() {
        return noteId;
    }

    /** Marks a .doc field character run (a special character of a field, such as a page number). */
    public final void setFieldMark() {
        fieldMark = true;
    }

    public final boolean isFieldMark() {
        return fieldMark;
    }

    /** Marks a .doc special character run that stands at a bookmark. */
    public final void setBookmarkMark() {
        bookmarkMark = true;
    }

    public final boolean isBookmarkMark() {
        return bookmarkMark;
    }

    /** A symbol: its character code, in hex, and its font. */
    public final void setSymbolChar(String symbolChar) {
        this.symbolChar = symbolChar;
    }

    public final String getSymbolChar() {
        return symbolChar;
    }

    public final void setSymbolFont(String symbolFont) {
        this.symbolFont = symbolFont;
    }

    public final String getSymbolFont() {
        return symbolFont;
    }

    @Override
    public final void setInternalObject(XInternalObject internalObject) {
        this.internalObject = internalObject;
    }

    public final XInternalObject getInternalObject() {
        return internalObject;
    }

    /** The content of the run's object, or null. */
    public final InternalObjectData getInternalObjectData() {
        return internalObject != null ? internalObject.getData() : null;
    }

    public final void setFieldCharacter(XComplexFieldCharacter fieldCharacter) {
        this.fieldCharacter = fieldCharacter;
    }

    public final XComplexFieldCharacter getFieldCharacter() {
        return fieldCharacter;
    }

    /** A copy with its own properties. */
    public final XCharacterRun copy() {
        try {
            // Fields that are not replaced below stay as clone left them; only properties gets a
            // separate copy here.
            XCharacterRun copy = (XCharacterRun) clone();
            if (properties != null) {
                copy.properties = properties.copy();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Reached only if clone refuses; the checked exception becomes unchecked, so copy
            // needs no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Breaks and tabs among the children become the run's marks. */
    @Override
    public void parseBody() {
        // Each child can only add a mark, so a run with several children keeps every mark it met,
        // for example both tab and lineBreak.
        for (XPOIStubObject child : this) {
            // A child without a qualified name gets a null name, matches no case and is skipped.
            String name = child.getQualifiedName() != null ? child.getQualifiedName().getLocalName() : null;
            if ("br".equals(name)) {
                String breakType = child.getAttribute("type");
                // Only type page or column picks those flags; any other type value, or none at
                // all, counts as a line break.
                if ("page".equals(breakType)) {
                    pageBreak = true;
                } else if ("column".equals(breakType)) {
                    columnBreak = true;
                } else {
                    lineBreak = true;
                }
            } else if ("cr".equals(name)) {
                lineBreak = true;
            } else if ("tab".equals(name)) {
                tab = true;
            }
        }
    }
}
