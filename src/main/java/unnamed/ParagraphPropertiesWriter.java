/*
 * Serializes a paragraph's property model into a WordprocessingML w:pPr element. writeParagraphXml
 * reads each property in turn and appends a child element to an in-memory buffer, so the order of
 * its steps is the order of the children in the output. Numbering is compared against the list
 * properties of the paragraph's style, or of the sheet's default paragraph style, taken from the
 * shared DocumentContext. writeBorder is shared by the six border sides. Section properties,
 * shading and run properties are handed to DialogFactory and PropertyWriter, which write into the
 * same buffer. The wrapper element is emitted only if the buffer received bytes.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.commonxml.model.Tab;
import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.Style;
import org.apache.poi.xwpf.usermodel.BorderProperties;
import org.apache.poi.xwpf.usermodel.FrameProperties;
import org.apache.poi.xwpf.usermodel.IndentationProperties;
import org.apache.poi.xwpf.usermodel.XListProperties;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;

public final class ParagraphPropertiesWriter extends ElementWriter {
	/**
	 * When set, this object is installed as the parent of each properties object passed to
	 * writeParagraphXml, which changes both the numbering lookup and the list-suppression check.
	 */
	private XPOIStubObject stubObject;
	public ParagraphPropertiesWriter() {}

	public ParagraphPropertiesWriter(XPOIStubObject stubObject) {
		this.stubObject = stubObject;
	}

	/**
	 * Writes only attributes into out, with no element name and no closing, so the caller must
	 * write the opening "<w:name" before calling and "/>" after. A null style or theme value, or a
	 * zero size or space, leaves that attribute out, while w:color is always written, either as
	 * auto or as hex.
	 */
	public static void writeBorder(final BorderProperties prop, final OutputStream out) throws IOException {
		if (prop.getStyle() != null) {
			out.write((" w:val=\"" + prop.getStyle() + "\"").getBytes());
		}

		if (prop.getSize() != 0) {
			out.write((" w:sz=\"" + prop.getSize() + "\"").getBytes());
		}

		if (prop.getSpace() != 0) {
			out.write((" w:space=\"" + prop.getSpace() + "\"").getBytes());
		}

		if (prop.isAutoColor()) {
			out.write(" w:color=\"auto\"".getBytes());
		} else {
			// The color is written as lowercase hex zero-padded to six digits. For example, 0xFF0000
			// becomes "ff0000" and 0x0000FF becomes "0000ff".
			out.write((" w:color=\"" + String.format("%06x", prop.getColor()) + "\"").getBytes());
		}

		if (prop.isFrame()) {
			out.write(" w:frame=\"true\"".getBytes());
		}

		if (prop.isShadow()) {
			out.write(" w:shadow=\"true\"".getBytes());
		}

		if (prop.getThemeColor() != null) {
			out.write((" w:themeColor=\"" + prop.getThemeColor() + "\"").getBytes());
		}

		if (prop.getThemeShade() != null) {
			out.write((" w:themeShade=\"" + prop.getThemeShade() + "\"").getBytes());
		}

		if (prop.getThemeTint() != null) {
			out.write((" w:themeTint=\"" + prop.getThemeTint() + "\"").getBytes());
		}
	}

	/**
	 * Uses a fresh writer with no stub object, so the parent that props already holds is the one
	 * used for numbering.
	 */
	public static void writeParagraph(XParagraphProperties props, OutputStream out) throws IOException {
		new ParagraphPropertiesWriter().writeParagraphXml(props, out);
	}

	@Override
	public final void write(Object object, OutputStream out) throws IOException {
		// Any object that is not an XParagraphProperties fails here with a ClassCastException
		// before anything is written.
		writeParagraphXml((XParagraphProperties) object, out);
	}

	public final void writeParagraphXml(XParagraphProperties props, OutputStream out)
			throws IOException {
		// Children go to a buffer first so that a paragraph with no properties produces no empty
		// <w:pPr></w:pPr> pair; see the size check at the end.
		ExposedByteOutputStream temp = new ExposedByteOutputStream();

		// An empty style id is not written here, but because it is not null it still takes the
		// stylesheet lookup below instead of the default-style branch.
		if ((props.getStyleId() != null) && !props.getStyleId().equals("")) {
			temp.write(("<w:pStyle w:val=\"" + props.getStyleId() + "\"/>").getBytes());
		}

		if (stubObject != null) {
			// This changes props itself, so its parent stays replaced after the call returns.
			props.setParent(stubObject);
		}

		boolean differsFromParent = false;
		NumberingReference myNum = null;

		// The parent decides where the numbering comes from: a paragraph's own list properties or
		// a style's list properties. Any other parent leaves myNum null, and then no numPr is
		// written from it.
		if ((props.getParent() != null) && props.getParent() instanceof XParagraph) {
			myNum = ((XParagraph) props.getParent()).getListProps();
		}

		if ((props.getParent() != null) && props.getParent() instanceof Style) {
			myNum = ((Style) props.getParent()).getListProperties();
		}

		XListProperties style = null;

		// The reference for comparison is the named style's list properties, or those of the
		// sheet's default paragraph style when no id is set. A style that is not found leaves the
		// reference null, and then any numbering on the paragraph is written.
		if (props.getStyleId() != null) {
			Style paragraphStyle = DocumentContext.getInstance().getStyleSheet().getStyle(props.getStyleId());

			if (paragraphStyle != null) {
				style = (XListProperties) paragraphStyle.getListProperties();
			}
		} else {
			String defaultStyleId = DocumentContext.getInstance().getStyleSheet().getDefaultParagraphStyleId();
			Style defaultStyle = DocumentContext.getInstance().getStyleSheet().getStyle(defaultStyleId);

			if (defaultStyle != null) {
				style = (XListProperties) defaultStyle.getListProperties();
			}
		}

		// The flag is set only when both numId and level match. For example, a style at numId 3,
		// level 1 and a paragraph at numId 3, level 1 set it, while numId 3, level 2 does not.
		if ((style != null) && (myNum != null)) {
			if ((style.getNumId() == myNum.getNumId()) && (style.getLevel() == myNum.getLevel())) {
				differsFromParent = true;
			}
		}

		// numbering is only written when it is not the same as the style's
		if ((myNum != null) && !differsFromParent) {
			temp.write("<w:numPr>".getBytes());
			temp.write(("<w:ilvl w:val=\"" + String.valueOf(myNum.getLevel()) + "\"/>").getBytes());
			temp.write(("<w:numId w:val=\"" + String.valueOf(myNum.getNumId()) + "\"/>").getBytes());
			temp.write("</w:numPr>".getBytes());
		}

		// A suppressed list on a paragraph parent is written as an explicit numId of 0 at level 0,
		// independent of the numbering block above.
		if (((props.getParent() != null) && props.getParent() instanceof XParagraph)
				&& ((XParagraph) props.getParent()).isListSuppressed()) {
			temp.write("<w:numPr>".getBytes());
			temp.write("<w:ilvl w:val=\"0\"/>".getBytes());
			temp.write("<w:numId w:val=\"0\"/>".getBytes());
			temp.write("</w:numPr>".getBytes());
		}

		// isEmpty is inherited from ElementWriter, and an empty alignment produces no element.
		if (!isEmpty(props.getAlignment())) {
			temp.write(("<w:jc w:val=\"" + props.getAlignment() + "\"/>").getBytes());
		}

		if (!isEmpty(props.getVerticalAlignment())) {
			temp.write(("<w:textAlignment w:val=\"" + props.getVerticalAlignment() + "\"/>").getBytes());
		}

		if (props.isKeepWithNext()) {
			temp.write("<w:keepNext w:val=\"true\"/>".getBytes());
		}

		if (props.isKeepLines()) {
			temp.write("<w:keepLines w:val=\"true\"/>".getBytes());
		}

		if (props.isPageBreakBefore()) {
			temp.write("<w:pageBreakBefore w:val=\"true\"/>".getBytes());
		}

		// A null list writes no w:tabs at all. A non-null list always writes the w:tabs pair, even
		// if every entry is skipped by the check below.
		ArrayList tabs = props.getTabs();

		if (tabs != null) {
			temp.write("<w:tabs>".getBytes());

			for (Iterator i = tabs.iterator(); i.hasNext();) {
				Tab aTab = (Tab) i.next();
				// A tab without a kind (the one TabsHandler builds from w:tabs itself) is no stop.
				if (aTab.getValue() == null) {
					continue;
				}
				String sLeader = aTab.getLeader();

				// The w:leader attribute is added only when the tab has a leader, and the position
				// is written as given by getPositionTw.
				if (sLeader == null) {
					temp.write((
							"<w:tab" +
							" w:val=\"" + aTab.getValue() + "\"" +
							" w:pos=\"" + aTab.getPositionTw() + "\"" +
							" />").getBytes());
				} else {
					temp.write((
							"<w:tab" +
							" w:val=\"" + aTab.getValue() + "\"" +
							" w:pos=\"" + aTab.getPositionTw() + "\"" +
							" w:leader=\"" + sLeader + "\"" +
							" />").getBytes());
				}
			}

			temp.write("</w:tabs>".getBytes());
		}

		if (props.isWidow()) {
			temp.write("<w:widowControl w:val=\"true\"/>".getBytes());
		}

		if (props.isMirrorIndents()) {
			temp.write("<w:mirrorIndents w:val=\"true\"/>".getBytes());
		}

		if (props.isAdjustRightInd()) {
			temp.write("<w:adjustRightInd w:val=\"true\"/>".getBytes());
		}

		if (props.isAutoSpaceDE()) {
			temp.write("<w:autoSpaceDE w:val=\"true\"/>".getBytes());
		}

		if (props.isAutoSpaceDN()) {
			temp.write("<w:autoSpaceDN w:val=\"true\"/>".getBytes());
		}

		if (props.isBidi()) {
			temp.write("<w:bidi w:val=\"true\"/>".getBytes());
		}

		// Null, empty and "-1" all count as unset for cnfStyle, and the same three values are
		// treated as unset for divId below.
		if ((props.getCnfStyle() != null) && !props.getCnfStyle().equals("") &&
				!props.getCnfStyle().equals("-1")) {
			temp.write(("<w:cnfStyle w:val=\"" + props.getCnfStyle() + "\"/>").getBytes());
		}

		if (props.isContextualSpacing()) {
			temp.write("<w:contextualSpacing w:val=\"true\"/>".getBytes());
		}

		if ((props.getDivId() != null) && !props.getDivId().equals("") && !props.getDivId().equals("-1")) {
			temp.write(("<w:divID w:val=\"" + props.getDivId() + "\"/>").getBytes());
		}

		if (props.isKinsoku()) {
			temp.write("<w:kinsoku w:val=\"true\"/>".getBytes());
		}

		if ((props.getOutlineLvl() != null) && !isEmpty(props.getOutlineLvl())) {
			temp.write(("<w:outlineLvl w:val=\"" + props.getOutlineLvl() + "\"/>").getBytes());
		}

		if (props.isOverflowPunct()) {
			temp.write("<w:overflowPunct w:val=\"true\"/>".getBytes());
		}

		// -1 marks an unset spacing value. The element is opened when any one value is set or
		// either auto flag is on. lineRule alone does not open it and is written only alongside
		// one of those.
		if ((props.getSpacingAfter() != -1) ||
				(props.getSpacingBefore() != -1) ||
				(props.getSpacingLine() != -1) ||
				props.isSpacingBeforeAuto() ||
				props.isSpacingAfterAuto()) {
			temp.write(("<w:spacing").getBytes());

			if (props.getSpacingAfter() != -1) {
				temp.write((" w:after=\"" + props.getSpacingAfter() + "\"").getBytes());
			}

			if (props.getSpacingBefore() != -1) {
				temp.write((" w:before=\"" + props.getSpacingBefore() + "\"").getBytes());
			}

			if (props.getSpacingLine() != -1) {
				temp.write((" w:line=\"" + props.getSpacingLine() + "\"").getBytes());
			}

			if ((props.getSpacingLineRule() != null) && (props.getSpacingLineRule().length() > 0)) {
				temp.write((" w:lineRule=\"" + props.getSpacingLineRule() + "\"").getBytes());
			}

			// Inside this guard the flag is always true, so the attribute value is always 1, and
			// the same holds for afterAutospacing.
			if (props.isSpacingBeforeAuto()) {
				temp.write((" w:beforeAutospacing=\"" + (props.isSpacingBeforeAuto() ? 1 : 0) + "\"").getBytes());
			}

			if (props.isSpacingAfterAuto()) {
				temp.write((" w:afterAutospacing=\"" + (props.isSpacingAfterAuto() ? 1 : 0) + "\"").getBytes());
			}

			temp.write("/>".getBytes());
		}

		// write out indentation properties
		if (props.getIndentationProperties() != null) {
			// Each null side is left out. If every side is null the result is a bare <w:ind/>,
			// which still makes the buffer non-empty.
			IndentationProperties ip = props.getIndentationProperties();
			temp.write(("<w:ind").getBytes());

			if (ip.getLeft() != null) {
				temp.write((" w:left=\"" + ip.getLeft() + "\"").getBytes());
			}

			if (ip.getRight() != null) {
				temp.write((" w:right=\"" + ip.getRight() + "\"").getBytes());
			}

			if (ip.getFirstLine() != null) {
				temp.write((" w:firstLine=\"" + ip.getFirstLine() + "\"").getBytes());
			}

			if (ip.getHanging() != null) {
				temp.write((" w:hanging=\"" + ip.getHanging() + "\"").getBytes());
			}

			if (ip.getLeftChars() != null) {
				temp.write((" w:leftChars=\"" + ip.getLeftChars() + "\"").getBytes());
			}

			if (ip.getRightChars() != null) {
				temp.write((" w:rightChars=\"" + ip.getRightChars() + "\"").getBytes());
			}

			if (ip.getFirstLineChars() != null) {
				temp.write((" w:firstLineChars=\"" + ip.getFirstLineChars() + "\"").getBytes());
			}

			if (ip.getHangingChars() != null) {
				temp.write((" w:hangingChars=\"" + ip.getHangingChars() + "\"").getBytes());
			}

			temp.write("/>".getBytes());
		}

		// w:pBdr is opened only if at least one side exists. The sides are written in the fixed
		// order between, bottom, left, right, top, bar, each as an element whose attributes come
		// from writeBorder.
		if ((props.getBetweenBorder() != null) || (props.getBottomBorder() != null) ||
				(props.getLeftBorder() != null) || (props.getRightBorder() != null) ||
				(props.getTopBorder() != null) || (props.getBarBorder() != null)) {
			temp.write("<w:pBdr>".getBytes());

			if (props.getBetweenBorder() != null) {
				temp.write(("<w:between").getBytes());
				writeBorder(props.getBetweenBorder(), temp);
				temp.write("/>".getBytes());
			}

			if (props.getBottomBorder() != null) {
				temp.write(("<w:bottom").getBytes());
				writeBorder(props.getBottomBorder(), temp);
				temp.write("/>".getBytes());
			}

			if (props.getLeftBorder() != null) {
				temp.write(("<w:left").getBytes());
				writeBorder(props.getLeftBorder(), temp);
				temp.write("/>".getBytes());
			}

			if (props.getRightBorder() != null) {
				temp.write(("<w:right").getBytes());
				writeBorder(props.getRightBorder(), temp);
				temp.write("/>".getBytes());
			}

			if (props.getTopBorder() != null) {
				temp.write(("<w:top").getBytes());
				writeBorder(props.getTopBorder(), temp);
				temp.write("/>".getBytes());
			}

			if (props.getBarBorder() != null) {
				temp.write(("<w:bar").getBytes());
				writeBorder(props.getBarBorder(), temp);
				temp.write("/>".getBytes());
			}

			temp.write("</w:pBdr>".getBytes());
		}

		if (props.getSectionProperties() != null) {
			// Section properties are written by DialogFactory straight into the same buffer, so
			// they count toward the non-empty check.
			DialogFactory.write(props.getSectionProperties(), temp);
		}

		// write out frame properties if needed
		FrameProperties fp = props.getFrameProperties();

		if (fp != null) {
			// Zero-valued numbers and null or empty strings are left out of w:framePr. If the
			// frame has no set values, the element is just the name with a trailing space and
			// "/>".
			temp.write(("<w:framePr ").getBytes());

			if ((fp.getDropCap() != null) && (fp.getDropCap().length() > 0)) {
				temp.write((" w:dropCap=\"" + fp.getDropCap() + "\"").getBytes());
			}

			if (fp.getHeight() != 0) {
				temp.write(
						(" w:h=\"" + String.valueOf(fp.getHeight()) + "\"").getBytes());
			}

			if ((fp.getHAnchor() != null) && (fp.getHAnchor().length() > 0)) {
				temp.write((" w:hAnchor=\"" + fp.getHAnchor() + "\"").getBytes());
			}

			if ((fp.getHRule() != null) && (fp.getHRule().length() > 0)) {
				temp.write((" w:hRule=\"" + fp.getHRule() + "\"").getBytes());
			}

			if (fp.getHSpace() != 0) {
				temp.write(
						(" w:hSpace=\"" + String.valueOf(fp.getHSpace()) + "\"").getBytes());
			}

			if (fp.getLines() != 0) {
				temp.write(
						(" w:lines=\"" + String.valueOf(fp.getLines()) + "\"").getBytes());
			}

			if ((fp.getVAnchor() != null) && (fp.getVAnchor().length() > 0)) {
				temp.write((" w:vAnchor=\"" + fp.getVAnchor() + "\"").getBytes());
			}

			if (fp.getVSpace() != 0) {
				temp.write(
						(" w:vSpace=\"" + String.valueOf(fp.getVSpace()) + "\"").getBytes());
			}

			if (fp.getWidth() != 0) {
				temp.write(
						(" w:w=\"" + String.valueOf(fp.getWidth()) + "\"").getBytes());
			}

			if ((fp.getWrap() != null) && (fp.getWrap().length() > 0)) {
				temp.write((" w:wrap=\"" + fp.getWrap() + "\"").getBytes());
			}

			if (fp.getX() != 0) {
				temp.write((" w:x=\"" + String.valueOf(fp.getX()) + "\"").getBytes());
			}

			if (fp.getY() != 0) {
				temp.write((" w:y=\"" + String.valueOf(fp.getY()) + "\"").getBytes());
			}

			if ((fp.getXAlign() != null) && (fp.getXAlign().length() > 0)) {
				temp.write((" w:xAlign=\"" + fp.getXAlign() + "\"").getBytes());
			}

			if ((fp.getYAlign() != null) && (fp.getYAlign().length() > 0)) {
				temp.write((" w:yAlign=\"" + fp.getYAlign() + "\"").getBytes());
			}

			temp.write("/>".getBytes());

			// anchorLock is written after w:framePr is closed, so it appears as a sibling element
			// rather than as an attribute of the frame.
			if (fp.isAnchorLock()) {
				temp.write("<w:anchorLock/>".getBytes());
			}
		}

		// write paragraph shading
		PropertyWriter.writeShading(props.getShading(), temp);

		if (props.getCharacterProperties() != null) {
			new PropertyWriter();
			// Run properties nested in the paragraph properties are written last, after shading.
			PropertyWriter.writeRunProperties(props.getCharacterProperties(), temp);
		}

		// size() counts every byte written to the buffer, so one attribute-less element is enough
		// to produce the wrapper. getBuffer exposes the backing array, and only its first size()
		// bytes are valid.
		if (temp.size() > 0) {
			out.write("<w:pPr>".getBytes());
			out.write(temp.getBuffer(), 0, temp.size());
			out.write("</w:pPr>".getBytes());
		}
	}
}
