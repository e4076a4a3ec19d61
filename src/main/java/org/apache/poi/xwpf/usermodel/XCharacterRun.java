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
    private int type;
    private int hyperlink = -1;
    private int fieldId = -1;
    private int fieldRole = -1;
    private boolean lineBreak;
    private boolean pageBreak;
    private boolean columnBreak;
    private boolean tab;
    private boolean renderedPageBreak;
    private boolean noteReference;
    private boolean noteMark;
    private boolean customMarkFollows;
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

    public final XCharacterProperties a_8() {
        if (properties == null) {
            properties = new XCharacterProperties();
        }
        return properties;
    }

    public final void a(XCharacterProperties properties) {
        this.properties = properties;
    }

    public final void setParagraph(XParagraph paragraph) {
        this.paragraph = paragraph;
    }

    public final XParagraphProperties getParagraphProperties() {
        return paragraph.getProps();
    }

    /** 3 for a field run, which keeps its text out of the paragraph's. */
    public final int getType() {
        return type;
    }

    public final void e(int type) {
        this.type = type;
    }

    public final boolean isHidden() {
        return properties != null && properties.isHidden();
    }

    public final void d(int startAt) {
        this.startAt = startAt;
    }

    /** The index of the run's hyperlink in its paragraph; -1 for none. */
    public final int a() {
        return hyperlink;
    }

    public final void a(int hyperlink) {
        this.hyperlink = hyperlink;
    }

    /** The id of the field the run belongs to; -1 for none. */
    public final int b() {
        return fieldId;
    }

    public final void b(int fieldId) {
        this.fieldId = fieldId;
    }

    /** The run's part in its field: 0 begin, 1 separator, 2 end, 3 code, 4 result; -1 for none. */
    public final int c() {
        return fieldRole;
    }

    public final void c(int fieldRole) {
        this.fieldRole = fieldRole;
    }

    public final boolean e_3() {
        return lineBreak;
    }

    public final void f(boolean lineBreak) {
        this.lineBreak = lineBreak;
    }

    public final boolean b_8() {
        return pageBreak;
    }

    public final void b(boolean pageBreak) {
        this.pageBreak = pageBreak;
    }

    public final boolean c_4() {
        return columnBreak;
    }

    public final void e(boolean columnBreak) {
        this.columnBreak = columnBreak;
    }

    public final boolean g_3() {
        return tab;
    }

    public final void g(boolean tab) {
        this.tab = tab;
    }

    /** Whether a page ended after this run when the document was last laid out. */
    public final boolean m_2() {
        return renderedPageBreak;
    }

    public final void a(boolean renderedPageBreak) {
        this.renderedPageBreak = renderedPageBreak;
    }

    public final void setEndnoteReference() {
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
    public final boolean f_3() {
        return noteReference;
    }

    public final void setEndnoteId(Integer noteId) {
        this.noteId = noteId;
    }

    public final Integer a_4() {
        return noteId;
    }

    /** Marks a .doc field character run (a special character of a field, such as a page number). */
    public final void b_5() {
        fieldMark = true;
    }

    public final boolean h_3() {
        return fieldMark;
    }

    /** Marks a .doc special character run that stands at a bookmark. */
    public final void e() {
        bookmarkMark = true;
    }

    public final boolean i_3() {
        return bookmarkMark;
    }

    /** A symbol: its character code, in hex, and its font. */
    public final void b(String symbolChar) {
        this.symbolChar = symbolChar;
    }

    public final String b_4() {
        return symbolChar;
    }

    public final void c(String symbolFont) {
        this.symbolFont = symbolFont;
    }

    public final String c_3() {
        return symbolFont;
    }

    @Override
    public final void setInternalObject(XInternalObject internalObject) {
        this.internalObject = internalObject;
    }

    public final XInternalObject a_7() {
        return internalObject;
    }

    /** The content of the run's object, or null. */
    public final InternalObjectData a_3() {
        return internalObject != null ? internalObject.a_4() : null;
    }

    public final void a(XComplexFieldCharacter fieldCharacter) {
        this.fieldCharacter = fieldCharacter;
    }

    public final XComplexFieldCharacter getFieldCharacter() {
        return fieldCharacter;
    }

    /** A copy with its own properties. */
    public final XCharacterRun a_11() {
        try {
            XCharacterRun copy = (XCharacterRun) clone();
            if (properties != null) {
                copy.properties = properties.copy();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Breaks and tabs among the children become the run's marks. */
    @Override
    public void parseBody() {
        for (XPOIStubObject child : this) {
            String name = child.getQualifiedName() != null ? child.getQualifiedName().getLocalName() : null;
            if ("br".equals(name)) {
                String breakType = child.getAttribute("type");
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
