/*
 * Applies character formatting to a selected text range in one shape. Bold, italic, underline,
 * strikethrough, font face, colour and size are each applied only when their stored value is
 * non-null. Before any change, a clone of the shape's text body is recorded in the undo manager
 * together with the selection anchor. Each paragraph in the range is split around its selected
 * part, the runs in that part are formatted, and the pieces are merged back in place. The shape is
 * then marked dirty.
 */
package com.qo.android.quickpoint.actions;

import com.qo.android.quickpoint.Quickpoint;

import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.CharacterRun;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.TextBody;

import unnamed.ZoomState;
import unnamed.Point3;
import unnamed.BulletTypes;
import unnamed.FontFormat;
import unnamed.TextBodyUndoable;
import unnamed.UndoManager;

public class QPTextFormatChangeAction implements ZoomState {

	/**
	 * Boxed types let null mean that the attribute is left unchanged; each value comes from the
	 * FontFormat given to the constructor.
	 */
	private Boolean bold;
	private Boolean italic;
	private Boolean underline;
	private Boolean strikethrough;
	private String fontFace;
	private Integer color;
	private Float scale;
	private int shapeIndex;
	private int slideIndex;

	// selection anchor, stored with the undo record
	private int anchorOffset;
	private int anchorParagraph;
	private int startParagraph;
	private int startOffset;
	private int endParagraph;
	private int endOffset;

	public QPTextFormatChangeAction() {
	}

	/**
	 * The three Point3 values are unpacked into paragraph and offset ints. The anchor is used only
	 * for the undo record, while start and end bound the formatted range.
	 */
	public QPTextFormatChangeAction(int slideIndex, int shapeIndex, Point3 anchor, Point3 start, Point3 end, FontFormat format) {
		this.bold = format.bold;
		this.italic = format.italic;
		this.underline = format.underline;
		this.strikethrough = format.strike;
		this.fontFace = format.fontName;
		this.color = format.color;
		this.scale = format.fontSize;
		this.shapeIndex = shapeIndex;
		this.slideIndex = slideIndex;
		this.anchorOffset = anchor.offset;
		this.anchorParagraph = anchor.paragraph;
		this.startParagraph = start.paragraph;
		this.startOffset = start.offset;
		this.endParagraph = end.paragraph;
		this.endOffset = end.offset;
	}

	@Override
	public final boolean canZoomIn() {
		Frame f;
		AbstractShape as; // the shape in which the changes are applied
		boolean isRecordingNeeded;
		// enabled is set to true just before it is read, so the recording step always runs;
		// recording is switched off before the runs are edited.
		UndoManager.getInstance().enabled = true;
		isRecordingNeeded = UndoManager.getInstance().enabled;
		if (isRecordingNeeded) {
			Point3 anchor = new Point3(anchorParagraph, anchorOffset);
			Frame oldShape = Quickpoint.getInstance().getPresentationModel().getSlideAt(slideIndex).getFrame(
					shapeIndex);
			// The undo record gets a clone of the text body, taken before any run is changed, and
			// null as its last argument.
			TextBodyUndoable tbu = new TextBodyUndoable(slideIndex, shapeIndex, (TextBody)(((AbstractShape) oldShape).getTextBody().clone()), anchor, null);
			UndoManager.getInstance().record(tbu);
			UndoManager.getInstance().enabled = false;
		}

		f = Quickpoint.getInstance().getPresentationModel().getSlideAt(slideIndex).getFrame(shapeIndex);
		as = (AbstractShape) f;
		// The loop covers paragraphs startParagraph through endParagraph inclusive. The first one
		// starts at startOffset, the last one ends at endOffset, and any paragraph in between is
		// taken whole, from 0 to its text length.
		for (int paraIndex = this.startParagraph; paraIndex <= endParagraph; paraIndex++) {
			// These locals shadow the fields of the same names, which is why the fields are read
			// through this.
			int endOffset = as.getParagraphAt(paraIndex).getText().length();
			int startOffset = 0;

			if (paraIndex == this.startParagraph) {
				startOffset = this.startOffset;
			}

			if (paraIndex == endParagraph) {
				endOffset = this.endOffset;
			}
			// The split at endOffset comes first, so that startOffset, counted from the paragraph
			// start, still holds within split[0]. For "Hello world" with offsets 6 and 11, the
			// first split gives "Hello world" and "", the second gives "Hello " and "world", and
			// only "world" is formatted.
			Paragraph[] split = BulletTypes.splitParagraph(as.getParagraphAt(paraIndex), endOffset);
			Paragraph[] split1 = BulletTypes.splitParagraph(split[0], startOffset);

			Paragraph para = split1[1];

			// Every run in the selected piece gets the same set of non-null attributes.
			for (int runIndex = 0; runIndex < para.getRuns().size(); runIndex++) {
				CharacterRunProperties cp = ((CharacterRun) para.getRuns().get(runIndex)).getProps();

				if (bold != null) {
					cp.setBold(bold);
				}
				if (italic != null) {
					cp.setItalic(italic);
				}
				if (underline != null) {
					// Underline is written as "sng" for true and "none" for false.
					if (underline == true) {
						cp.setUnderline("sng");
					} else {
						cp.setUnderline("none");
					}
				}
				if (strikethrough != null) {
					cp.setSingleStrike(strikethrough);
				}
				if (fontFace != null) {
					cp.setLatinTypeface(fontFace);
				}
				if (color != null) {
					// The int colour is wrapped in a SolidFill only to obtain the colour object
					// that setSolidColor takes.
					SolidFill solidFill = new org.apache.poi.xslf.model.SolidFill(color.intValue());
					cp.setSolidColor(solidFill.getColor());
				}
				if (scale != null) {
					// The size in points is written in hundredths of a point: 18 becomes 1800.
					cp.setFontSize(Float.valueOf(scale * 100));
				}
			}
			// The pieces are merged back in order (before, selected, after), and the result
			// replaces the paragraph at the same index, so the loop's later indexes still point at
			// the right paragraphs.
			as.setParagraphAt(BulletTypes.mergeParagraphs(BulletTypes.mergeParagraphs(split1[0], split1[1]), split[1]), paraIndex);
		}
		// The shape is marked dirty once, after every paragraph in the range has been rewritten.
		as.setDirty(true);
		return true;
	}

	@Override
	public final boolean canZoomOut() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		// Every stored field is compared, and for the boxed fields two nulls count as equal.
		QPTextFormatChangeAction other = (QPTextFormatChangeAction) obj;
		if (bold == null ? other.bold != null : !bold.equals(other.bold)) {
			return false;
		}
		if (anchorOffset != other.anchorOffset) {
			return false;
		}
		if (anchorParagraph != other.anchorParagraph) {
			return false;
		}
		if (color == null) {
			if (other.color != null) {
				return false;
			}
		} else
			if (!color.equals(other.color)) {
				return false;
			}
		if (scale == null) {
			if (other.scale != null) {
				return false;
			}
		} else
			if (!scale.equals(other.scale)) {
				return false;
			}

		if (fontFace == null) {
			if (other.fontFace != null) {
				return false;
			}
		} else
			if (!fontFace.equals(other.fontFace)) {
				return false;
			}
		if (startOffset != other.startOffset) {
			return false;
		}
		if (startParagraph != other.startParagraph) {
			return false;
		}
		if (italic == null ? other.italic != null : !italic.equals(other.italic)) {
			return false;
		}
		if (shapeIndex != other.shapeIndex) {
			return false;
		}
		if (slideIndex != other.slideIndex) {
			return false;
		}
		if (strikethrough == null ? other.strikethrough != null : !strikethrough.equals(other.strikethrough)) {
			return false;
		}
		if (endOffset != other.endOffset) {
			return false;
		}
		if (endParagraph != other.endParagraph) {
			return false;
		}
		if (underline == null ? other.underline != null : !underline.equals(other.underline)) {
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each Boolean hashes as 1 only when true, so null and false both give 0. This still
		// agrees with equals, because objects that are equal hold equal values.
		result = prime * result + ((bold == null || !bold) ? 0 : 1);
		result = prime * result + anchorOffset;
		result = prime * result + anchorParagraph;
		result = prime * result + ((color == null) ? 0 : color.hashCode());
		result = prime * result + ((scale == null) ? 0 : scale.hashCode());
		result = prime * result + ((fontFace == null) ? 0 : fontFace.hashCode());
		result = prime * result + startOffset;
		result = prime * result + startParagraph;
		result = prime * result + ((italic == null || !italic) ? 0 : 1);
		result = prime * result + shapeIndex;
		result = prime * result + slideIndex;
		result = prime * result + ((strikethrough == null || !strikethrough) ? 0 : 1);
		result = prime * result + endOffset;
		result = prime * result + endParagraph;
		result = prime * result + ((underline == null || !underline) ? 0 : 1);
		return result;
	}
}
