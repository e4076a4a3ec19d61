/*
 * Holds one paragraph's DrawingML properties: plain attributes such as margins, level, indent,
 * alignment and line-break flags, plus child elements for spacing, bullets, tabs, default run
 * properties and extensions. When read from XML, applyAttribute fills the attribute fields and
 * onChildAdded files each parsed child into its field by type. getAttributes and getChildren give
 * back only what is set, as strings and in a fixed child order. Setters build spacing and bullet
 * children lazily, and those for rival bullet choices clear the others. mergeFrom fills unset
 * values from another instance by sharing its child objects.
 */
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
	
	/**
	 * Read and written only through its getter and setter and by mergeFrom, which treats 0 as
	 * unset.
	 */
	private int autonumCounter = 0;

	/**
	 * Whether this is null decides which face and pitch family e_3 writes.
	 */
	private StyleRun pStyleCollection;
	
	private BuClrTx buClrTx;
	
	/**
	 * Set by setTextBody, or by parseBody from the grandparent node.
	 */
	private TextBody textBody;

	public ParagraphProperties()
	{
		super(DrawingMlNames.pPrName);
	}

	public ParagraphProperties(XmlPullParser parser)
	{
		super(parser);
	}

	public final StyleRun getStyleCollection() {
		return this.pStyleCollection;
	}
	
	public final Integer getIndent()
	{
		return this.indent;
	}

	public final String getAlignment()
	{
		// An unset alignment reads as "l"; hasAlignment tells a stored value apart from this
		// default.
		return (this.algn != null) ? this.algn : "l";
	}

	@Override
	public final Hashtable getAttributes()
	{
		// Only attributes that are set are emitted. Booleans come out through toString, so a value
		// parsed from "1" is written back as "true".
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

	@Override
	public final List getChildren()
	{
		// Children are returned in this fixed order whatever order they were parsed or set in;
		// null fields are skipped.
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
		if(this.tabLst != null)
		{
			list.add(this.tabLst);
		}
		if(this.defRPr != null)
		{
			list.add(this.defRPr);
		}
		if(this.extLst != null)
		{
			list.add(this.extLst);
		}
		return list;
	}
	
	public final Color getBulletColor()
	{
		// Null when there is no explicit colour child; a text-following colour (buClrTx) is not
		// consulted here.
		return (this.buClr != null) ? this.buClr.getColor() : null;
	}

	public final TextBody getTextBody()
	{
		return this.textBody;
	}

	public final BuAutoNum getBuAutoNum() {
		return this.buAutoNum;
	}

	public final BuBlip getBuBlip() {
		return this.buBlip;
	}

	public final BuChar getBuChar() {
		return this.buChar;
	}

	public final BuClrTx getBuClrTx() {
		return this.buClrTx;
	}

	public final BuFont getBuFont() {
		return this.buFont;
	}

	public final BuFontTx getBuFontTx() {
		return this.buFontTx;
	}

	public final BuNone getBuNone() {
		return this.buNone;
	}

	public final BuSzPct getBuSzPct() {
		return this.buSzPct;
	}

	public final BuSzPts getBuSzPts() {
		return this.buSzPts;
	}

	public final BuSzTx getBuSzTx() {
		return this.buSzTx;
	}

	@Override
	public final void parseBody()
	{
		super.parseBody();
		// The grandparent is read after the body is parsed; textBody is taken only when that node
		// is a TextBody, otherwise it keeps any value set earlier.
		XPOIStubObject obj = getParent().getParent();
		if(obj instanceof TextBody)
		{
			this.textBody = (TextBody) obj;
		}
	}

	public final void setLevel(int i)
	{
		this.lvl = i;
	}
	
	public final void setAutoNumBullet(int numberingType, int startAt)
	{
		// An existing auto-number child is reused, so its other settings stay while start and type
		// are overwritten.
		if(this.buAutoNum == null)
			this.buAutoNum = new BuAutoNum();
		this.buAutoNum.startAt = startAt;
		this.buAutoNum.setNumberingType(numberingType);
	}
	
	public final void setSpaceBefore(int i, boolean inPct)
	{
		// Builds a plain Spacing under the space-before name. setValue must run before
		// setInPercent, which renames the value child; e.g. setSpaceBefore(600, false) stores 600
		// under the points name.
		if(this.spcBef == null)
			this.spcBef = new Spacing(DrawingMlNames.spcBefName);
		this.spcBef.setValue(i);
		this.spcBef.setInPercent(inPct);
	}
	
	public final void setStyleCollection(StyleRun pStyleCollection_) {
		this.pStyleCollection = pStyleCollection_;
	}
	
	public final void setIndent(Integer indent) {
		this.indent = indent;
	}
	
	private void setBulletPitchFamily(int pitchFamily_) {
		if(this.buFont == null)
			this.buFont = new BuFont();
		// Only the pitch family changes; typeface and charset already on the font stay.
		this.buFont.setPitchFamily(Integer.valueOf(pitchFamily_));
	}
	
	public final void setBulletFont(String fontName_) {
		if(this.buFont == null)
			this.buFont = new BuFont();
		this.buFont.setTypeface(fontName_);
	}
	
	private void setBulletCharset(int charset_) {
		if(this.buFont == null)
			this.buFont = new BuFont();
		this.buFont.setCharset(Integer.valueOf(charset_));
	}
	
	@Override
	protected final void applyAttribute(String name, String value, String rawName)
	{
		// Numeric attributes go through Integer.parseInt, which throws NumberFormatException on
		// non-integer text; names not matched here are ignored.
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
			// Only "true" or "1" give TRUE; any other text, such as "0" or "TRUE", gives FALSE.
			// The same rule holds for the other flags below.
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
	
	public final void setBulletColor(Color color_) {
		// A null colour drops the explicit colour. Either way buClrTx is cleared, so a colour set
		// here is never kept alongside the text-following one.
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

	public final void setTextBody(TextBody textBody_)
	{
		this.textBody = textBody_;
	}
	
	public final void setBuAutoNum(BuAutoNum buAutonum_) {
		this.buAutoNum = buAutonum_;
	}
	
	public final void setBuBlip(BuBlip buBlip_) {
		// A picture bullet and a character bullet exclude each other, so setting one clears the
		// other.
		this.buBlip = buBlip_;
		this.buChar = null;
	}
	
	public final void setBuChar(BuChar buChar_) {
		this.buChar = buChar_;
		this.buBlip = null;
	}
	
	public final void setBuClrTx(BuClrTx buClrTx_) {
		this.buClrTx = buClrTx_;
	}
	
	public final void setBuFont(BuFont buFont_) {
		// Explicit font and text-following font exclude each other in the same way.
		this.buFont = buFont_;
		this.buFontTx = null;
	}
	
	public final void setBuFontTx(BuFontTx buFontTx_) {
		this.buFontTx = buFontTx_;
		this.buFont = null;
	}
	
	public final void setBuNone(BuNone buNone_) {
		this.buNone = buNone_;
	}
	
	public final void setBuSzPct(BuSzPct buSzPct_) {
		// The three size forms exclude one another; setting one clears the other two.
		this.buSzPct = buSzPct_;
		this.buSzPts = null;
		this.buSzTx  = null;
	}
	
	public final void setBuSzPts(BuSzPts buSzPts_) {
		this.buSzPts = buSzPts_;
		this.buSzPct = null;
		this.buSzTx  = null;
	}
	
	public final void setBuSzTx(BuSzTx buSzTx_) {
		this.buSzTx = buSzTx_;
		this.buSzPct = null;
		this.buSzPts = null;
	}
	
	public final boolean isLineSpacingInPercent()
	{
		// With no line-spacing child this reports percent.
		return (this.lnSpc == null) ? true : this.lnSpc.isInPercent();
	}

	@Override
	protected final void onChildAdded(XPOIStubObject obj)
	{
		// Each parsed child is filed by type into its field; a later child of the same type
		// replaces an earlier one, and types not listed are not held in any field.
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
	
	public final int getLevel() {
		// An unset level reads as 0; hasLevel tells the two apart.
		return lvl != null ? lvl : 0;
	}
	
	public final Integer getMarginLeft() {
		return marL;
	}

	public final String getBulletFont() {
		return this.buFont != null ? this.buFont.getTypeface() : null;
	}
	
	public final CharacterRunProperties getDefaultRunProperties() {
		return this.defRPr;
	}
	
	public final void setAutonumCounter(int autonumCounter_) {
		this.autonumCounter = autonumCounter_;
	}
	
	public final void setSpaceAfter(int i, boolean inPct)
	{
		// Same lazy build and call order as setSpaceBefore, under the space-after name.
		if(this.spcAft == null)
			this.spcAft = new Spacing(DrawingMlNames.spcAftName);
		this.spcAft.setValue(i);
		this.spcAft.setInPercent(inPct);
	}

	public final void setMarginLeft(Integer marL_) {
		this.marL = marL_;
	}
	
	public final void setBulletChar(String character_) {
		// A null character removes the character bullet. Either way any picture bullet is cleared.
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
	
	public final boolean isSpaceBeforeInPercent() {
		// Unset spacing reports percent, as with line spacing.
		return this.spcBef == null ? true : this.spcBef.isInPercent();
	}
	
	public final int getAutonumCounter() {
		return this.autonumCounter;
	}
	
	public final Integer getMarginRight() {
		return marR;
	}
	
	public final String getBulletChar() {
		String text;
		// A missing character child or a null char falls back to the default bullet. Otherwise the
		// stored string must be non-empty, since its first code point is read.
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
				// Only the first character survives this branch; e.g. a code point of 0xF0A7 masks
				// to 0x0A7.
				text = ""+(char) (this.buChar.getChar().codePointAt(0) & 0x00fff);
			}
			else
			{
				text =  this.buChar.getChar();
			}
		}
		return text;
	}
	
	public final void setLineSpacing(int i, boolean inPct)
	{
		if(this.lnSpc == null)
			this.lnSpc = new Spacing(DrawingMlNames.lnSpcName);
		this.lnSpc.setValue(i);
		this.lnSpc.setInPercent(inPct);
	}
	
	public final boolean isSpaceAfterInPercent() {
		return this.spcAft == null ? true : this.spcAft.isInPercent();
	}
	
	public final int getAutoNumStartAt() {
		// Defaults to 1 when there is no auto-number child or it has no start value.
		return (this.buAutoNum != null && this.buAutoNum.startAt != null) ? 
				this.buAutoNum.startAt : 1;
	}
	
	public final Integer getSpaceBefore()
	{
		// Null when there is no space-before child or it holds no value child.
		return (this.spcBef != null && this.spcBef.getSpacingVal() != null)? 
				this.spcBef.getSpacingVal().val : null;
	}
	
	public final boolean hasBullet() {
		// An explicit none wins: with buNone set this is false even if a bullet kind is also
		// present.
		return (this.buNone == null &&
			(this.buAutoNum != null || this.buBlip != null || this.buChar != null));
	}
	
	public final Integer getSpaceAfter()
	{
		return (this.spcAft != null && this.spcAft.getSpacingVal() != null) ? 
				this.spcAft.getSpacingVal().val : null;
	}
	
	public final void e_3() {
		// Both branches set charset 0; only pitch family and face differ, keyed on whether a style
		// collection is attached. The font is created if absent, and any buFontTx is left as is.
		if(this.pStyleCollection == null)
		{
			this.setBulletCharset(0);
			this.setBulletPitchFamily(49);
			this.setBulletFont("Courier New");
		}
		else
		{
			this.setBulletCharset(0);
			this.setBulletPitchFamily(34);
			this.setBulletFont("Arial");
		}
	}
	
	public final boolean hasLevel()
	{
		return this.lvl!= null;
	}
	
	public final Integer getLineSpacing()
	{
		return (this.lnSpc != null && this.lnSpc.getSpacingVal() != null) ? 
			this.lnSpc.getSpacingVal().val : null;
	}
	
	public final void setWingdingsBulletFont() {
		// Writes charset, pitch family and face onto the bullet font, creating it if needed;
		// buFontTx is not cleared.
		this.setBulletCharset(2);
		this.setBulletPitchFamily(2);
		this.setBulletFont("Wingdings");
	}
	
	public final boolean hasAlignment()
	{
		return this.algn!= null;
	}
	
	public final Integer getNumberingType() {
		// -1 signals that there is no auto-number child.
		return this.buAutoNum != null ? buAutoNum.getNumberingType() : -1;
	}
		
	public final boolean hasIndent()
	{
		return this.indent!= null;
	}
	
	public final boolean hasMarginLeft()
	{
		return this.marL!= null;
	}
	
	public final boolean hasLineSpacing()
	{
		return this.lnSpc != null;
	}
	
	public final boolean hasSpaceBefore()
	{
		return this.spcBef != null;
	}
	
	public final boolean hasSpaceAfter()
	{
		return this.spcAft != null;
	}
	
	public final boolean hasAutoNum() {
		return this.buAutoNum != null;
	}
	
	/**
	 * Unlike hasBullet, this ignores buNone.
	 */
	public final boolean hasBulletKind() {
		return this.buBlip != null || this.buChar != null || this.buAutoNum != null;
	}
	
	public final void setAlignment(String alignment)
	{
		this.algn = alignment;
	}
	
	public final boolean hasBulletColor() {
		return this.buClr != null || this.buClrTx!= null;
	}
	
	public final boolean hasBulletSize() {
		return this.buSzPct != null || this.buSzPts!= null || this.buSzTx != null;
	}
	
	public final boolean hasBulletFont() {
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
		// Fields are assigned by reference, so after a merge both instances hold the same Spacing
		// and bullet objects; a later setSpaceBefore on one also changes the other's child. Only
		// the fields named here are merged: level, tab size, line-break flags, rtl, tabs and
		// defRPr are not.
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
		// A counter of 0 counts as unset.
		if(this.autonumCounter == 0)
			this.autonumCounter = properties.autonumCounter;
		// All four kind fields are copied together, nulls included. For example, a source holding
		// only buChar gives this buChar and no auto-number. A buNone already set here blocks the
		// copy.
		if(this.buNone == null && !hasBulletKind())
		{
			this.buNone = properties.buNone;
			this.buAutoNum = properties.buAutoNum;
			this.buChar = properties.buChar;
			this.buBlip = properties.buBlip;
		}
		// Colour, size and font groups are likewise each copied as a unit.
		if(!hasBulletColor())
		{
			this.buClr = properties.buClr;
			this.buClrTx = properties.buClrTx;
		}
		if(!hasBulletSize())
		{
			this.buSzPct = properties.buSzPct;
			this.buSzPts = properties.buSzPts;
			this.buSzTx = properties.buSzTx;
		}
		if(!hasBulletFont())
		{
			this.buFont = properties.buFont;
			this.buFontTx = properties.buFontTx;
		}
	}
}
