/*
 * Holds one paragraph's formatting as parsed from a WordprocessingML element, attached to a parent
 * that is either a paragraph or a style. Simple values sit in plain fields, and ten tri-state
 * on/off properties are packed into two int bit sets. Spacing, indentation, frame, border and run
 * properties are child objects that parseBody picks out of the parsed children. Spacing setters
 * build a SpacingProperties on demand, while the getters report -1, "" or false when there is
 * none. copy and clone give the new instance the results of copy or clone calls on its spacing,
 * indentation and character properties.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.commonxml.model.Tab;
import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.Style;
import org.xmlpull.v1.XmlPullParser;

import unnamed.AppLog;
import unnamed.DocumentTask;
import unnamed.QualifiedName;
import unnamed.NumberingReference;

public class XParagraphProperties extends XPOIStubObject {
	private static final long serialVersionUID = 7112352312786257834L;

	/**
	 * Raw list of Tab objects; stays null until setTabs or addTab, so callers of getTabs must
	 * handle null.
	 */
	private ArrayList tabs;

	private String stringAlignment;
	/**
	 * Null means the property was never set; isMirrorIndents reads null as false.
	 */
	private Boolean mirrorIndents;

	public Object layoutOptions;
	private byte tableLevel;

	/**
	 * Null until parseBody finds a spacing child or a spacing setter creates one; every spacing
	 * getter checks it for null first.
	 */
	private SpacingProperties spacingProperties;

	private IndentationProperties indProperties;

	private FrameProperties frameProperties;

	private ParagraphBorders borders;

	private Shading shading;

	private String outlineLvl;

	private Boolean bidi;

	private String stringFontAlignment;

	private String stringVerticalAlignment;

	private String cnfStyle;

	private String divID;

	private String stringDropCap;

	private Boolean overflowPunct;

	private String styleId;

	private Boolean adjustRightInd;

	private Boolean contextualSpacing;

	private Boolean autoSpaceDE;
	private Boolean autoSpaceDN;
	private Boolean kinsoku;

	private XCharacterProperties characterProperties;

	private XSectionProperties sectProps;

	public XParagraphProperties() {
	}

	// bit set: value of each tri-state flag
	private int booleanValues = 0;
	// bit set: whether each tri-state flag is present at all
	private int booleanPresence = 0;

	/**
	 * Keeps the two bit sets in step: a non-null value marks the bit present and copies the value
	 * into booleanValues, and null clears both bits, so a value bit is never left set without its
	 * presence bit.
	 */
	private final void setFlag(int flag, Boolean val) {
		if (val != null) {
			booleanPresence |= flag;
			if (val.booleanValue())
				booleanValues |= flag;
			else
				booleanValues &= ~flag;
		} else {
			booleanPresence &= ~flag;
			booleanValues &= ~flag;
		}
	}

	/**
	 * Tri-state read that returns null when the flag was never set; for example, after
	 * setKeepLines(Boolean.FALSE) it returns FALSE, and after setKeepLines(null) it returns null.
	 */
	private final Boolean getflag(int flag) {
		if ((booleanPresence & flag) == 0)
			return null;
		else
			return (booleanValues & flag) != 0 ? Boolean.TRUE : Boolean.FALSE;
	}

	/**
	 * Two-state read that folds "absent" into false, so true comes back only when the flag is both
	 * present and set.
	 */
	private final boolean getFlag(int flag) {
		return ((booleanPresence & flag) != 0 && (booleanValues & flag) != 0);
	}

	public XParagraphProperties(XmlPullParser parser) {
		super(parser);
	}

	/**
	 * Only null, "true", "on" or "1" give true, so a missing attribute counts as on; the match is
	 * case-sensitive, so "TRUE" or "0" give false.
	 */
	public static boolean parseOnOff(String val) {
		return (val == null || val.equals("true") || val.equals("on") || val
				.equals("1"));
	}

	/**
	 * Each flag property owns one distinct bit: 2, 4, 8 and 16 serve page break before, widow,
	 * keep lines and keep with next, and the numbered accessors below use 1, 32, 64, 128, 256 and
	 * 512.
	 */
	public final boolean isKeepWithNext() {
		return getFlag(16);
	}

	public final void setKeepWithNext(Boolean val) {
		setFlag(16, val);
	}

	public final Boolean getKeepWithNext() {
		return getflag(16);
	}

	public final boolean isKeepLines() {
		return getFlag(8);
	}

	public final void setKeepLines(Boolean val) {
		setFlag(8, val);
	}

	public final Boolean getKeepLines() {
		return getflag(8);
	}

	public final boolean isPageBreakBefore() {
		return getFlag(2);
	}

	public final void setPageBreakBefore(Boolean val) {
		setFlag(2, val);
	}

	public final Boolean getPageBreakBefore() {
		return getflag(2);
	}

	public final boolean isWidow() {
		return getFlag(4);
	}

	public final void setWidow(Boolean val) {
		setFlag(4, val);
	}

	public final Boolean getWidow() {
		return getflag(4);

	}

	/**
	 * The numbered flags have only a setter and a Boolean getter, and that getter returns null
	 * when the flag is unset.
	 */
	public final void setFlag256(Boolean val) {
		setFlag(256, val);
	}

	public final Boolean getFlag256() {
		return getflag(256);
	}

	public final void setFlag1(Boolean val) {
		setFlag(1, val);
	}

	public final Boolean getFlag1() {
		return getflag(1);
	}

	public final void setFlag128(Boolean val) {
		setFlag(128, val);
	}

	public final Boolean getFlag128() {
		return getflag(128);
	}

	public final void setFlag64(Boolean val) {
		setFlag(64, val);
	}

	public final Boolean getFlag64() {
		return getflag(64);
	}

	public final void setFlag32(Boolean val) {
		setFlag(32, val);
	}

	public final Boolean getFlag32() {
		return getflag(32);
	}

	public final void setFlag512(Boolean val) {
		setFlag(512, val);
	}

	public final Boolean getFlag512() {
		return getflag(512);
	}

	// ======================================================
	// Properties
	// ======================================================

	public final void setAlignment(String stringAlignment) {

		this.stringAlignment = stringAlignment;
	}

	public final String getAlignment() {

		return stringAlignment;
	}

	public final void setMirrorIndents(boolean mirrorIndents) {

		this.mirrorIndents = mirrorIndents;
	}

	public final boolean isMirrorIndents() {

		return mirrorIndents == null ? false : mirrorIndents.booleanValue();
	}

	public final void setTabs(ArrayList tabs) {

		this.tabs = tabs;
	}

	/**
	 * Creates the list on the first tab, so adding tabs works even after setTabs(null).
	 */
	public final void addTab(Tab tab) {
		if (tabs == null)
			this.tabs = new ArrayList();

		tabs.add(tab);
	}

	public final ArrayList getTabs() {

		return tabs;
	}

	public final void setStyleId(String styleId) {

		this.styleId = styleId;
	}

	public final String getStyleId() {

		return styleId;
	}

	public final void setFontAlignment(String stringFontAlignment) {

		this.stringFontAlignment = stringFontAlignment;
	}

	public final String getFontAlignment() {

		return stringFontAlignment;
	}

	public final void setDropCap(String stringDropCap) {

		this.stringDropCap = stringDropCap;
	}

	public final String getDropCap() {

		return stringDropCap;
	}

	public final void setDivID(String divID) {

		this.divID = divID;
	}

	public final String getDivId() {

		return divID;
	}

	public final void setCnfStyle(String cnfStyle) {

		this.cnfStyle = cnfStyle;
	}

	public final String getCnfStyle() {

		return cnfStyle;
	}

	public final void setOverflowPunct(boolean overflowPunct) {

		this.overflowPunct = overflowPunct;
	}

	public final boolean isOverflowPunct() {

		return overflowPunct == null ? false : overflowPunct.booleanValue();
	}

	public final void setVerticalAlignment(String stringVerticalAlignment) {

		this.stringVerticalAlignment = stringVerticalAlignment;
	}

	public final String getVerticalAlignment() {

		return stringVerticalAlignment;
	}

	public final void setOutlineLvl(String outlineLvl) {

		this.outlineLvl = outlineLvl;
	}

	public final String getOutlineLvl() {

		return outlineLvl;
	}

	public final void setBidi(Boolean bidi) {

		this.bidi = bidi;
	}

	public final boolean isBidi() {

		return bidi == null ? false : bidi.booleanValue();
	}

	public final void setAdjustRightInd(Boolean adjustRightInd) {

		this.adjustRightInd = adjustRightInd;
	}

	public final boolean isAdjustRightInd() {

		return adjustRightInd == null ? false : adjustRightInd.booleanValue();
	}

	public final void setKinsoku(Boolean kinsoku) {

		this.kinsoku = kinsoku;
	}

	public final boolean isKinsoku() {

		return kinsoku == null ? false : kinsoku.booleanValue();
	}

	public final void setContextualSpacing(Boolean contextualSpacing) {

		this.contextualSpacing = contextualSpacing;
	}

	/**
	 * Returns the raw field, so the caller can tell "unset" (null) from an explicit false;
	 * isContextualSpacing folds both into false.
	 */
	public final Boolean getContextualSpacing() {

		return contextualSpacing;
	}

	public final boolean isContextualSpacing() {

		return contextualSpacing == null ? false : contextualSpacing.booleanValue();
	}

	public final void setAutoSpaceDE(Boolean autoSpaceDE) {

		this.autoSpaceDE = autoSpaceDE;
	}

	public final boolean isAutoSpaceDE() {

		return autoSpaceDE == null ? false : autoSpaceDE.booleanValue();
	}

	public final void setAutoSpaceDN(Boolean autoSpaceDN) {

		this.autoSpaceDN = autoSpaceDN;
	}

	public final boolean isAutoSpaceDN() {

		return autoSpaceDN == null ? false : autoSpaceDN.booleanValue();
	}

	public final void setIndentationProperties(
			IndentationProperties indProperties) {

		this.indProperties = indProperties;
	}

	public final IndentationProperties getIndentationProperties() {

		return indProperties;
	}

	/**
	 * Has no setter; the value comes only from a framePr child in parseBody, and otherwise stays
	 * null.
	 */
	public final FrameProperties getFrameProperties() {

		return frameProperties;
	}

	public final void setShading(Shading value) {

		shading = value;
	}

	public final Shading getShading() {
		return shading;
	}

	public final String getShadingFill() {

		// Returns "" rather than null when no shading is set, so callers can compare the result
		// without a null check.
		return shading != null ? shading.getFill() : "";
	}

	public final void setSpacingProperties(SpacingProperties spacingProperties) {
		this.spacingProperties = spacingProperties;
	}

	public final void setSpacingLineRule(String lineRule) {

		// A null rule with no SpacingProperties returns early, so clearing an unset rule does not
		// create an empty spacing object; once spacing exists, null is passed through.
		if (spacingProperties == null) {
			if (lineRule == null) {
				return;
			}
			spacingProperties = new SpacingProperties();
		}
		spacingProperties.setLineRule(lineRule);

	}

	public final String getSpacingLineRule() {

		// Folds both "no spacing" and "spacing without a rule" into "".
		String s = spacingProperties != null ? spacingProperties.getLineRule()
				: "";
		if (s == null)
			s = "";
		return s;
	}

	public final void setSpacingAfterAuto(Boolean spacingAfterAuto) {

		// Always creates SpacingProperties, even for false, and unboxes its argument, so the
		// argument must not be null.
		if (spacingProperties == null)
			spacingProperties = new SpacingProperties();
		spacingProperties.setAfterAutoSpacing(spacingAfterAuto.booleanValue());
	}

	public final boolean isSpacingAfterAuto() {
		return (spacingProperties != null ? spacingProperties
				.isAfterAutoSpacing() : false);
	}

	public final void setSpacingAfter(int spacingAfter) {
		// -1 is the "unset" value: with no SpacingProperties, -1 returns without creating one, but
		// if spacing already exists, -1 is stored as given.
		if (spacingProperties == null) {
			if (spacingAfter == -1)
				return;
			spacingProperties = new SpacingProperties();
		}
		spacingProperties.setAfter(spacingAfter);
	}

	public final int getSpacingAfter() {
		// -1 here matches the sentinel used by setSpacingAfter, so a round trip of an unset value
		// stays -1.
		return spacingProperties != null ? spacingProperties.getAfter() : -1;
	}

	public final void setSpacingBefore(int spacingBefore) {
		if (spacingProperties == null) {
			if (spacingBefore == -1)
				return;
			spacingProperties = new SpacingProperties();
		}
		spacingProperties.setBefore(spacingBefore);

	}

	public final int getSpacingBefore() {

		return spacingProperties != null ? spacingProperties.getBefore() : -1;
	}

	public final void setSpacingLine(int spacingLine) {
		// Same -1 rule as setSpacingAfter: setSpacingLine(-1) on an object without spacing leaves
		// spacingProperties null.
		if (spacingProperties == null) {
			if (spacingLine == -1)
				return;
			spacingProperties = new SpacingProperties();
		}
		spacingProperties.setLine(spacingLine);
	}

	public final int getSpacingLine() {
		return spacingProperties != null ? spacingProperties.getLine() : -1;
	}

	public final void setSpacingBeforeAuto(Boolean spacingBeforeAuto) {

		// Like setSpacingAfterAuto, this creates spacing on demand and needs a non-null argument.
		if (spacingProperties == null)
			spacingProperties = new SpacingProperties();
		spacingProperties
				.setBeforeAutoSpacing(spacingBeforeAuto.booleanValue());
	}

	public final boolean isSpacingBeforeAuto() {
		return spacingProperties != null ? spacingProperties.isBeforeAutoSpacing()
				: false;
	}

	public final void setCharacterProperties(
			XCharacterProperties characterProperties) {

		this.characterProperties = characterProperties;
	}

	public final XCharacterProperties getCharacterProperties() {
		return characterProperties;
	}

	public final void setSectionProperties(XSectionProperties sectProps) {

		this.sectProps = sectProps;
	}

	public final XSectionProperties getSectionProperties() {

		return sectProps;
	}

	/**
	 * The borders come only from a pBdr child in parseBody; without one, every border getter
	 * returns null.
	 */
	public final BorderProperties getTopBorder() {
		return borders != null ? borders.getTop() : null;
	}

	public final BorderProperties getLeftBorder() {
		return borders != null ? borders.getLeft() : null;
	}

	public final BorderProperties getRightBorder() {
		return borders != null ? borders.getRight() : null;
	}

	public final BorderProperties getBottomBorder() {
		return borders != null ? borders.getBottom() : null;
	}

	public final BorderProperties getBetweenBorder() {
		return borders != null ? borders.getBetween() : null;
	}

	public final BorderProperties getBarBorder() {
		return borders != null ? borders.getBar() : null;
	}

	/**
	 * Starts from super.clone() and then replaces only the character, indentation and spacing
	 * objects; the other reference fields are kept as super.clone() leaves them.
	 */
	public final XParagraphProperties copy() {
		try {
			XParagraphProperties result = (XParagraphProperties) super.clone();
			result.layoutOptions = layoutOptions;
			if (characterProperties != null)
				result.characterProperties = characterProperties.copy();
			if (indProperties != null)
				result.indProperties = (IndentationProperties) indProperties
						.clone();
			if (spacingProperties != null)
				result.spacingProperties = (SpacingProperties) spacingProperties
						.clone();

			return result;
		} catch (CloneNotSupportedException ex) {
			// The failure is logged and null is returned, so callers of copy or clone must check
			// the result.
			AppLog.logError("clone() Whoops. Properties are no more cloneable. ", ex);
			return null;
		}
	}

	/** Runs the task (a converter filling the properties) over them. */
	public final void accept(DocumentTask task) throws IOException {
		task.processDocument(this);
	}

	@Override
	public Object clone() {
		// Delegates to copy, so clone and copy give the same result, including null on failure.
		return copy();
	}

	public final void setNumberingReference(NumberingReference numberingReference) {
		// Routes the numbering to whichever parent holds list properties; with any other parent,
		// or none, the call does nothing.
		if (parent instanceof XParagraph)
			((XParagraph) parent).setListProps(numberingReference);
		else if (parent instanceof Style)
			((Style) parent).setListProperties(numberingReference);
	}

	@Override
	public final void parseBody() {
		// The parent's parseBody runs first, and the children list is scanned only after it.
		super.parseBody();

		// The five names share the wordprocessingml main namespace and differ only in local name;
		// they are interned on each call.
		QualifiedName IND_QN = QualifiedName.intern(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"ind");
		QualifiedName BORDERS_QN = QualifiedName.intern(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"pBdr");

		QualifiedName FRAMEPR_QN = QualifiedName.intern(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"framePr");

		QualifiedName SPACING_QN = QualifiedName.intern(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"spacing");

		QualifiedName RPR_QN = QualifiedName.intern(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"rPr");

		// Matches children by qualified name and casts each one to its expected class; a later
		// child with the same name replaces an earlier one, and unmatched children stay only in
		// children.
		if (children != null)
			for (XPOIStubObject child : (List<XPOIStubObject>) children) {

				if (IND_QN.equals(child.getQualifiedName())) {
					indProperties = (IndentationProperties) child;

				} else if (BORDERS_QN.equals(child.getQualifiedName())) {
					borders = (ParagraphBorders) child;

				} else if (FRAMEPR_QN.equals(child.getQualifiedName())) {
					frameProperties = (FrameProperties) child;

				} else if (SPACING_QN.equals(child.getQualifiedName())) {
					spacingProperties = (SpacingProperties) child;

				} else if (RPR_QN.equals(child.getQualifiedName())) {
					characterProperties = (XCharacterProperties) child;

				}

			}
		// Runs even when there are no children, so the parse is finished on every path.
		finishParse();
	}

}
