package org.apache.poi.xslf.usermodel.paragraphproperties;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Color;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.DefaultTextRunProperties;
import org.apache.poi.xslf.usermodel.TextBody;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;
import unnamed.StyleRun;

/**
 * Paragraph properties element: attributes and bullet, spacing and tab children are kept as
 * nullable fields so that only what was present or set is written back.
 */
public class ParagraphProperties 
extends XSLFFullRoundtripContainer
implements Cloneable
{
	private String algn;

	private Integer defTabSz;

	private Boolean eaLnBrk;

	private String fontAlgn;

	private Integer indent;

	private Boolean latinLnBrk;

	private Integer lvl;

	private Integer marL;

	private Integer marR;

	private Boolean rtl;

	private Boolean hangingPunct;

	private Spacing lnSpc;

	private Spacing spcBef;
	
	private Spacing spcAft;
	
	private BuClr buClr;

	private BuSzPct buSzPct;

	private BuSzPts buSzPts;

	private BuSzTx buSzTx;

	private BuFont buFont;

	private BuFontTx buFontTx;

	private BuChar buChar;

	private BuBlip buBlip;

	private BuAutoNum buAutoNum;

	private BuNone buNone;

	private TabList tabLst;

	public DefaultTextRunProperties defRPr;
	
	private ExtLst extLst;
	
	private int autonumCounter = 0;

	private StyleRun pStyleCollection;
	
	private BuClrTx buClrTx;
	
	private TextBody textBody;

	public ParagraphProperties()
	{
		super(DrawingMlNames.pPrName);
	}

	public ParagraphProperties(XmlPullParser parser)
	{
		super(parser);
	}

	public final StyleRun a_28() {
		return this.pStyleCollection;
	}
	
	public final Integer a_29()
	{
		return this.indent;
	}

	/**
	 * Returns "l" when no alignment was parsed or set, so callers always get a value.
	 */
	public final String a_30()
	{
		return (this.algn != null) ? this.algn : "l";
	}

	/**
	 * Writes only the attributes that are non-null, so an unset property is left out of the
	 * output.
	 */
	@Override
	public final Hashtable getAttributes()
	{
		Hashtable hashtable = new Hashtable();
		if(this.marL != null)
		{
			hashtable.put("marL", this.marL.toString());
		}
		if(this.marR != null)
		{
			hashtable.put("marR", this.marR.toString());
		}
		if(this.lvl!= null)
		{
			hashtable.put("lvl", this.lvl.toString());
		}
		if(this.indent!= null)
		{
			hashtable.put("indent", this.indent.toString());
		}
		if(this.algn!= null)
		{
			hashtable.put("algn", this.algn);
		}
		if(this.defTabSz!= null)
		{
			hashtable.put("defTabSz", this.defTabSz.toString());
		}
		if(this.rtl!= null)
		{
			hashtable.put("rtl", this.rtl.toString());
		}
		if(this.eaLnBrk!= null)
		{
			hashtable.put("eaLnBrk", this.eaLnBrk.toString());
		}
		if(this.fontAlgn!= null)
		{
			hashtable.put("fontAlgn", this.fontAlgn);
		}
		if(this.latinLnBrk!= null)
		{
			hashtable.put("latinLnBrk", this.latinLnBrk.toString());
		}
		if(this.hangingPunct!= null)
		{
			hashtable.put("hangingPunct", this.hangingPunct.toString());
		}
		return hashtable;
	}

	/**
	 * Child elements are emitted in this fixed order; changing it changes the order they are
	 * serialized in.
	 */
	@Override
	public final List getChildren()
	{
		java.util.List list = new ArrayList();
		if(this.lnSpc!= null)
		{
			list.add(this.lnSpc);
		}
		if(this.spcBef != null)
		{
			list.add(this.spcBef);
		}
		if(this.spcAft != null)
		{
			list.add(this.spcAft);
		}
		if(this.buClr != null)
		{
			list.add(this.buClr);
		}
		if(this.buClrTx != null)
		{
			list.add(this.buClrTx);
		}
		if(this.buSzPct != null)
		{
			list.add(this.buSzPct);
		}
		if(this.buSzPts != null)
		{
			list.add(this.buSzPts);
		}
		if(this.buSzTx != null)
		{
			list.add(this.buSzTx);
		}
		if(this.buFont != null)
		{
			list.add(this.buFont);
		}
		if(this.buFontTx != null)
		{
			list.add(this.buFontTx);
		}
		if(this.buChar != null)
		{
			list.add(this.buChar);
		}
		if(this.buBlip != null)
		{
			list.add(this.buBlip);
		}
		if(this.buAutoNum != null)
		{
			list.add(this.buAutoNum);
		}
		if(this.buNone != null)
		{
			list.add(this.buNone);
		}
		if(this.extLst != null)
		{
			list.add(this.extLst);
		}
		if(this.tabLst != null)
		{
			list.add(this.tabLst);
		}
		if(this.defRPr != null)
		{
			list.add(this.defRPr);
		}
		return list;
	}
	
	public final Color a_31()
	{
		return (this.buClr != null) ? this.buClr.getColor() : null;
	}

	public final TextBody a_32()
	{
		return this.textBody;
	}

	public final BuAutoNum a_33() {
		return this.buAutoNum;
	}

	public final BuBlip a_34() {
		return this.buBlip;
	}

	public final BuChar a_35() {
		return this.buChar;
	}

	public final BuClrTx a_36() {
		return this.buClrTx;
	}

	public final BuFont a_37() {
		return this.buFont;
	}

	public final BuFontTx a_38() {
		return this.buFontTx;
	}

	public final BuNone a_39() {
		return this.buNone;
	}

	public final BuSzPct a_40() {
		return this.buSzPct;
	}

	public final BuSzPts a_41() {
		return this.buSzPts;
	}

	public final BuSzTx a_42() {
		return this.buSzTx;
	}

	/**
	 * Caches the enclosing TextBody, taken from the grandparent, when there is one; otherwise
	 * textBody keeps its prior value.
	 */
	@Override
	public final void parseBody()
	{
		super.parseBody();
		XPOIStubObject obj = getParent().getParent();
		if(obj instanceof TextBody)
		{
			this.textBody = (TextBody) obj;
		}
	}

	public final void a(int i)
	{
		this.lvl = i;
	}
	
	/**
	 * Creates the auto-number bullet on first use and then updates its start number and numbering
	 * type.
	 */
	public final void a(int numberingType, int startAt)
	{
		if(this.buAutoNum == null)
			this.buAutoNum = new BuAutoNum();
		this.buAutoNum.startAt = startAt;
		this.buAutoNum.setNumberingType(numberingType);
	}
	
	/**
	 * Creates the space-before element on demand; the value is set before the unit because the
	 * unit setter needs the value child to exist.
	 */
	public final void a(int i, boolean inPct)
	{
		if(this.spcBef == null)
			this.spcBef = new Spacing(DrawingMlNames.spcBefName);
		this.spcBef.a(i);
		this.spcBef.a(inPct);
	}
	
	public final void a(StyleRun pStyleCollection_) {
		this.pStyleCollection = pStyleCollection_;
	}
	
	public final void a(Integer indent) {
		this.indent = indent;
	}
	
	private void c(int pitchFamily_) {
		if(this.buFont == null)
			this.buFont = new BuFont();
		this.buFont.setPitchFamily(Integer.valueOf(pitchFamily_));
	}
	
	public final void a(String fontName_) {
		if(this.buFont == null)
			this.buFont = new BuFont();
		this.buFont.setTypeface(fontName_);
	}
	
	private void d(int charset_) {
		if(this.buFont == null)
			this.buFont = new BuFont();
		this.buFont.setCharset(Integer.valueOf(charset_));
	}
	
	/**
	 * Boolean attributes count as true only for "true" or "1"; any other text gives false. Integer
	 * attributes throw NumberFormatException on text that is not a number.
	 */
	@Override
	protected final void applyAttribute(String name, String value, String rawName)
	{
		if(name.equals("marL"))
		{
			this.marL = Integer.parseInt(value);
		}
		else if(name.equals("marR"))
		{
			this.marR = Integer.parseInt(value);
		}
		else if(name.equals("lvl"))
		{
			this.lvl = Integer.parseInt(value);
		}
		else if(name.equals("indent"))
		{
			this.indent = Integer.parseInt(value);
		}
		else if(name.equals("algn"))
		{
			this.algn = value;
		}
		else if(name.equals("defTabSz"))
		{
			this.defTabSz = Integer.parseInt(value);
		}
		else if(name.equals("rtl"))
		{
			this.rtl = (value.equals("true") || value.equals("1")) ? Boolean.TRUE :Boolean.FALSE;
		}
		else if(name.equals("eaLnBrk"))
		{
			this.eaLnBrk = (value.equals("true") || value.equals("1")) ? Boolean.TRUE :Boolean.FALSE;
		}
		else if(name.equals("fontAlgn"))
		{
			this.fontAlgn = value;
		}
		else if(name.equals("latinLnBrk"))
		{
			this.latinLnBrk = (value.equals("true") || value.equals("1")) ? Boolean.TRUE :Boolean.FALSE;
		}
		else if(name.equals("hangingPunct"))
		{
			this.hangingPunct = (value.equals("true") || value.equals("1")) ? Boolean.TRUE :Boolean.FALSE;
		}
	}
	
	/**
	 * A null color removes the bullet color; either way the follow-text color is cleared, so at
	 * most one of the two stays set.
	 */
	public final void a(Color color_) {
		if(color_ != null)
		{
			if(this.buClr == null)
				this.buClr = new BuClr();
			this.buClr.setColor(color_);
		}
		else
		{
			this.buClr = null;
		}
		this.buClrTx = null;
	}

	public final void a(TextBody textBody_)
	{
		this.textBody = textBody_;
	}
	
	public final void a(BuAutoNum buAutonum_) {
		this.buAutoNum = buAutonum_;
	}
	
	/**
	 * A picture bullet and a character bullet exclude each other: setting one clears the other.
	 */
	public final void a(BuBlip buBlip_) {
		this.buBlip = buBlip_;
		this.buChar = null;
	}
	
	public final void a(BuChar buChar_) {
		this.buChar = buChar_;
		this.buBlip = null;
	}
	
	public final void a(BuClrTx buClrTx_) {
		this.buClrTx = buClrTx_;
	}
	
	/**
	 * A bullet font and follow-text font exclude each other.
	 */
	public final void a(BuFont buFont_) {
		this.buFont = buFont_;
		this.buFontTx = null;
	}
	
	public final void a(BuFontTx buFontTx_) {
		this.buFontTx = buFontTx_;
		this.buFont = null;
	}
	
	public final void a(BuNone buNone_) {
		this.buNone = buNone_;
	}
	
	/**
	 * Only one of the three bullet size forms is kept; setting one clears the other two.
	 */
	public final void a(BuSzPct buSzPct_) {
		this.buSzPct = buSzPct_;
		this.buSzPts = null;
		this.buSzTx  = null;
	}
	
	public final void a(BuSzPts buSzPts_) {
		this.buSzPts = buSzPts_;
		this.buSzPct = null;
		this.buSzTx  = null;
	}
	
	public final void a(BuSzTx buSzTx_) {
		this.buSzTx = buSzTx_;
		this.buSzPct = null;
		this.buSzPts = null;
	}
	
	/**
	 * True when there is no line spacing or it is in percent.
	 */
	public final boolean a_43()
	{
		return (this.lnSpc == null) ? true : this.lnSpc.a_29();
	}

	/**
	 * Assigns each parsed child to its field by type; an unrecognized child type is ignored.
	 */
	@Override
	protected final void onChildAdded(XPOIStubObject obj)
	{
		if(obj instanceof BuAutoNum)
		{
			this.buAutoNum = (BuAutoNum) obj;
		}
		else if(obj instanceof BuBlip)
		{
			this.buBlip = (BuBlip) obj;
		}
		else if(obj instanceof BuChar)
		{
			this.buChar = (BuChar) obj;
		}
		else if(obj instanceof BuClr)
		{
			this.buClr = (BuClr) obj;
		}
		else if(obj instanceof BuClrTx)
		{
			this.buClrTx = (BuClrTx) obj;
		}
		else if(obj instanceof BuFont)
		{
			this.buFont = (BuFont) obj;
		}
		else if(obj instanceof BuFontTx)
		{
			this.buFontTx = (BuFontTx) obj;
		}
		else if(obj instanceof BuNone)
		{
			this.buNone = (BuNone) obj;
		}
		else if(obj instanceof BuSzPct)
		{
			this.buSzPct = (BuSzPct) obj;
		}
		else if(obj instanceof BuSzPts)
		{
			this.buSzPts = (BuSzPts) obj;
		}
		else if(obj instanceof BuSzTx)
		{
			this.buSzTx = (BuSzTx) obj;
		}
		else if(obj instanceof DefaultTextRunProperties)
		{
			this.defRPr = (DefaultTextRunProperties) obj;
		}
		else if(obj instanceof ExtLst)
		{
			this.extLst = (ExtLst) obj;
		}
		else if(obj instanceof LineSpacing)
		{
			this.lnSpc = (LineSpacing) obj;
		}
		else if(obj instanceof SpaceAfter)
		{
			this.spcAft = (SpaceAfter) obj;
		}
		else if(obj instanceof SpaceBefore)
		{
			this.spcBef = (SpaceBefore) obj;
		}
		else if(obj instanceof TabList)
		{
			this.tabLst = (TabList) obj;
		}
	}
	
	/**
	 * Returns level 0 when no level is set.
	 */
	public final int b() {
		return lvl != null ? lvl : 0;
	}
	
	public final Integer b_3() {
		return marL;
	}

	public final String b_5() {
		return this.buFont != null ? this.buFont.getTypeface() : null;
	}
	
	public final CharacterRunProperties b_8() {
		return this.defRPr;
	}
	
	public final void b(int autonumCounter_) {
		this.autonumCounter = autonumCounter_;
	}
	
	public final void b(int i, boolean inPct)
	{
		if(this.spcAft == null)
			this.spcAft = new Spacing(DrawingMlNames.spcAftName);
		this.spcAft.a(i);
		this.spcAft.a(inPct);
	}

	public final void b(Integer marL_) {
		this.marL = marL_;
	}
	
	/**
	 * A null character removes the character bullet; in both cases any picture bullet is cleared.
	 */
	public final void b_13(String character_) {
		if(character_ == null)
		{
			this.buChar = null;
		}
		else
		{
			if(this.buChar == null)
				this.buChar = new BuChar();
			this.buChar.setChar(character_);
		}
		this.buBlip = null;
	}
	
	public final boolean b_14() {
		return this.spcBef == null ? true : this.spcBef.a_29();
	}
	
	public final int c() {
		return this.autonumCounter;
	}
	
	public final Integer c_4() {
		return marR;
	}
	
	/**
	 * Falls back to the bullet sign U+2022 when there is no bullet character. Only the first code
	 * point decides the mapping; for example 0xF0A7 becomes 0x0A7.
	 */
	public final String c_8() {
		String text;
		if(this.buChar == null || this.buChar.getChar() == null)
		{
			text =  "\u2022";
		}
		else
		{
			int code = this.buChar.getChar().codePointAt(0);
			// Characters in the 0xF000 private-use block are mapped down to their low 12 bits
			if(((code & 0xf000) == 0xf000))
			{
				text = ""+(char) (this.buChar.getChar().codePointAt(0) & 0x00fff);
			}
			else
			{
				text =  this.buChar.getChar();
			}
		}
		return text;
	}
	
	public final void c(int i, boolean inPct)
	{
		if(this.lnSpc == null)
			this.lnSpc = new Spacing(DrawingMlNames.lnSpcName);
		this.lnSpc.a(i);
		this.lnSpc.a(inPct);
	}
	
	public final boolean c_9() {
		return this.spcAft == null ? true : this.spcAft.a_29();
	}
	
	public final int d() {
		// Numbering starts at 1 unless an auto-number bullet gives its own start.
		return (this.buAutoNum != null && this.buAutoNum.startAt != null) ? 
				this.buAutoNum.startAt : 1;
	}
	
	public final Integer d_3()
	{
		return (this.spcBef != null && this.spcBef.a_28() != null)? 
				this.spcBef.a_28().val : null;
	}
	
	/**
	 * True only when bullets are not switched off and some bullet kind is present.
	 */
	public final boolean d_4() {
		return (this.buNone == null &&
			(this.buAutoNum != null || this.buBlip != null || this.buChar != null));
	}
	
	public final Integer e()
	{
		return (this.spcAft != null && this.spcAft.a_28() != null) ? 
				this.spcAft.a_28().val : null;
	}
	
	/**
	 * Sets charset 0 and a pitch-and-family value, then a font name: 49 with Courier New when
	 * there is no style collection, 34 with Arial otherwise.
	 */
	public final void e_3() {
		if(this.pStyleCollection == null)
		{
			this.d(0);
			this.c(49);
			this.a("Courier New");
		}
		else
		{
			this.d(0);
			this.c(34);
			this.a("Arial");
		}
	}
	
	public final boolean e_5()
	{
		return this.lvl!= null;
	}
	
	public final Integer f()
	{
		return (this.lnSpc != null && this.lnSpc.a_28() != null) ? 
			this.lnSpc.a_28().val : null;
	}
	
	/**
	 * Sets charset 2, pitch-and-family 2 and font name Wingdings for the bullet font.
	 */
	public final void f_3() {
		this.d(2);
		this.c(2);
		this.a("Wingdings");
	}
	
	public final boolean f_5()
	{
		return this.algn!= null;
	}
	
	/**
	 * Returns -1 when there is no auto-number bullet.
	 */
	public final Integer g() {
		return this.buAutoNum != null ? buAutoNum.getNumberingType() : -1;
	}
		
	public final boolean g_3()
	{
		return this.indent!= null;
	}
	
	public final boolean h()
	{
		return this.marL!= null;
	}
	
	public final boolean i()
	{
		return this.lnSpc != null;
	}
	
	public final boolean j()
	{
		return this.spcBef != null;
	}
	
	public final boolean k_3()
	{
		return this.spcAft != null;
	}
	
	public final boolean l_2() {
		return this.buAutoNum != null;
	}
	
	/**
	 * Unlike d_4, this ignores buNone.
	 */
	public final boolean m_2() {
		return this.buBlip != null || this.buChar != null || this.buAutoNum != null;
	}
	
	public final void n(String alignment)
	{
		this.algn = alignment;
	}
	
	public final boolean n() {
		return this.buClr != null || this.buClrTx!= null;
	}
	
	public final boolean o() {
		return this.buSzPct != null || this.buSzPts!= null || this.buSzTx != null;
	}
	
	public final boolean p() {
		return this.buFont != null|| this.buFontTx!= null;
	}

	/**
	 * Takes the given properties' values where these have none, as CharacterRunProperties.mergeFrom
	 * does; the bullet's kind, colour, size and font each come whole from the nearest that sets
	 * one. A null argument is a no-op.
	 */
	public final void mergeFrom(ParagraphProperties properties)
	{
		if(properties == null)
			return;
		if(this.algn == null)
			this.algn = properties.algn;
		if(this.indent == null)
			this.indent = properties.indent;
		if(this.marL == null)
			this.marL = properties.marL;
		if(this.marR == null)
			this.marR = properties.marR;
		if(this.lnSpc == null)
			this.lnSpc = properties.lnSpc;
		if(this.spcBef == null)
			this.spcBef = properties.spcBef;
		if(this.spcAft == null)
			this.spcAft = properties.spcAft;
		if(this.autonumCounter == 0)
			this.autonumCounter = properties.autonumCounter;
		if(this.buNone == null && !m_2())
		{
			this.buNone = properties.buNone;
			this.buAutoNum = properties.buAutoNum;
			this.buChar = properties.buChar;
			this.buBlip = properties.buBlip;
		}
		if(!n())
		{
			this.buClr = properties.buClr;
			this.buClrTx = properties.buClrTx;
		}
		if(!o())
		{
			this.buSzPct = properties.buSzPct;
			this.buSzPts = properties.buSzPts;
			this.buSzTx = properties.buSzTx;
		}
		if(!p())
		{
			this.buFont = properties.buFont;
			this.buFontTx = properties.buFontTx;
		}
	}
}
