package org.apache.poi.xwpf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XInternalObject;
import org.apache.poi.xwpf.usermodel.fields.XComplexFieldCharacter;
import org.xmlpull.v1.XmlPullParser;

import unnamed.InternalObjectData;

/**
 * A run of text with one set of character properties (w:r in .docx, a character run in .doc).
 *
 * Once the run is added to its paragraph, its text moves into the paragraph's buffer and startAt
 * is the run's offset there; the run then reaches to the next run's start. A run whose text stays
 * out of the buffer (hidden text, field instructions) has startAt -1 and keeps its own text.
 *
 * Beside the text a run may stand for one special character: a tab, a line, page or column
 * break, a footnote or endnote reference, a page number, a symbol (w:sym), a picture or embedded
 * object, or a field character. Field runs carry the field id (b) and their role (getType): 0
 * begin, 1 separator, 2 end, 3 instruction text, 4 result text; -1 when the run is no field part.
 */
public class XCharacterRun extends XPOIStubObject
{
	private static final long serialVersionUID = 1L;

	/** Offset of the run in its paragraph's text, or -1. */
	public int startAt = -1;

	private String text = "";
	private XCharacterProperties properties;
	private transient XParagraph paragraph;

	/** Index of the run's hyperlink in its paragraph's hyperlink list, or -1. */
	private int hyperlinkId = -1;
	/** Id of the field the run belongs to, or -1. */
	private int fieldId = -1;
	/** Role of the run in its field, or -1. */
	private int fieldRole = -1;

	private boolean renderedPageBreak;
	private boolean pageBreak;
	private boolean columnBreak;
	private boolean lineBreak;
	private boolean tab;
	private boolean pageNumber;

	private boolean footnoteReference;
	private Integer footnoteId;
	private boolean endnoteReference;
	private boolean endnoteRef;
	private Integer endnoteId;
	private boolean customMarkFollows;

	private String symbolChar;
	private String symbolFont;

	private XInternalObject internalObject;
	private XComplexFieldCharacter fieldCharacter;

	public XCharacterRun()
	{
		this.properties = new XCharacterProperties();
	}

	public XCharacterRun(String text)
	{
		this();
		setText(text);
	}

	public XCharacterRun(XCharacterProperties properties)
	{
		this.properties = properties;
	}

	public XCharacterRun(String text, XCharacterProperties properties)
	{
		this.properties = properties;
		setText(text);
	}

	/**
	 * Reads the w:r start tag; the run's text and properties come from its children (RunHandler).
	 */
	public XCharacterRun(XmlPullParser parser)
	{
		super(parser);
		this.properties = new XCharacterProperties();
	}

	public final String getText()
	{
		return text;
	}

	public final void setText(String text)
	{
		this.text = text != null ? text : "";
	}

	public final void d(int startAt)
	{
		this.startAt = startAt;
	}

	public final XCharacterProperties a_8()
	{
		return properties;
	}

	public final void a(XCharacterProperties properties)
	{
		this.properties = properties;
	}

	public final void setParagraph(XParagraph paragraph)
	{
		this.paragraph = paragraph;
	}

	/**
	 * The properties of the paragraph that holds the run.
	 */
	public final XParagraphProperties getParagraphProperties()
	{
		return paragraph.getProps();
	}

	/**
	 * Hidden text (w:vanish) is kept in the run, not in the paragraph's buffer.
	 */
	public final boolean isHidden()
	{
		return properties != null && properties.j_4();
	}

	// ---- hyperlink and field ----

	public final int a()
	{
		return hyperlinkId;
	}

	public final void a(int hyperlinkId)
	{
		this.hyperlinkId = hyperlinkId;
	}

	public final int b()
	{
		return fieldId;
	}

	public final void b(int fieldId)
	{
		this.fieldId = fieldId;
	}

	public final int getType()
	{
		return fieldRole;
	}

	public final void c(int fieldRole)
	{
		this.fieldRole = fieldRole;
	}

	public final void a(XComplexFieldCharacter fieldCharacter)
	{
		this.fieldCharacter = fieldCharacter;
	}

	/**
	 * The w:fldChar of the run (begin, separate or end), or null for text.
	 */
	public final XComplexFieldCharacter getFieldCharacter()
	{
		return fieldCharacter;
	}

	// ---- breaks and special characters ----

	/** w:lastRenderedPageBreak: where the page broke when the file was last laid out. */
	public final void a(boolean renderedPageBreak)
	{
		this.renderedPageBreak = renderedPageBreak;
	}

	public final boolean b_8()
	{
		return pageBreak;
	}

	public final void b(boolean pageBreak)
	{
		this.pageBreak = pageBreak;
	}

	public final boolean c_4()
	{
		return columnBreak;
	}

	public final void e(boolean columnBreak)
	{
		this.columnBreak = columnBreak;
	}

	public final boolean e_3()
	{
		return lineBreak;
	}

	public final void f(boolean lineBreak)
	{
		this.lineBreak = lineBreak;
	}

	public final boolean g_3()
	{
		return tab;
	}

	public final void g(boolean tab)
	{
		this.tab = tab;
	}

	/** A page number field (a special character of a header or footer). */
	public final boolean h_3()
	{
		return pageNumber;
	}

	public final void e()
	{
		pageNumber = true;
	}

	// ---- notes ----

	public final boolean f_3()
	{
		return footnoteReference;
	}

	public final void b_5()
	{
		footnoteReference = true;
	}

	public final Integer a_4()
	{
		return footnoteId;
	}

	public final void e(int footnoteId)
	{
		this.footnoteId = Integer.valueOf(footnoteId);
	}

	public final boolean i_3()
	{
		return endnoteReference;
	}

	public final void setEndnoteReference()
	{
		endnoteReference = true;
	}

	public final Integer getEndnoteId()
	{
		return endnoteId;
	}

	public final void setEndnoteId(Integer endnoteId)
	{
		this.endnoteId = endnoteId;
	}

	/** The endnote's own number mark (w:endnoteRef), at the start of the endnote's text. */
	public final boolean m_2()
	{
		return endnoteRef;
	}

	public final void setEndnoteRef()
	{
		endnoteRef = true;
	}

	public final void setCustomMarkFollows(boolean customMarkFollows)
	{
		this.customMarkFollows = customMarkFollows;
	}

	// ---- symbol ----

	public final String b_4()
	{
		return symbolChar;
	}

	public final void b(String symbolChar)
	{
		this.symbolChar = symbolChar;
	}

	public final String c_3()
	{
		return symbolFont;
	}

	public final void c(String symbolFont)
	{
		this.symbolFont = symbolFont;
	}

	// ---- pictures and embedded objects ----

	public final XInternalObject a_7()
	{
		return internalObject;
	}

	public final void a(XInternalObject internalObject)
	{
		this.internalObject = internalObject;
	}

	/**
	 * The picture or object data of the run, or null.
	 */
	public final InternalObjectData a_3()
	{
		return internalObject != null ? internalObject.a_4() : null;
	}

	/**
	 * A copy with its own properties; the copy belongs to no paragraph yet.
	 */
	public final XCharacterRun a_11()
	{
		try
		{
			return (XCharacterRun) clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onCloned()
	{
		paragraph = null;
		if (properties != null)
		{
			try
			{
				properties = (XCharacterProperties) properties.clone();
			}
			catch (CloneNotSupportedException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}

	@Override
	public String toString()
	{
		return "[" + startAt + "] " + text;
	}
}
