/*
 * Builds a new shape at the centre of the page on one slide, in one of three ways: a text box, a
 * straight line or connector with optional arrow ends, or any other preset geometry named by
 * shapeType. Each branch fills in the non-visual properties, a square transform of 140 units (with
 * a few size exceptions), the preset geometry, the outline and the fill. The text box and the
 * other presets also get a centre-anchored text body. When the slide is a SlidePicture, each
 * branch also calls setShapeProperties2003. The finished shape is added to the slide, recorded in
 * the undo manager as INSERTED and opened for frame editing; canZoomOut only returns false.
 */
package com.qo.android.quickpoint.actions;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.undo.shapedelete.ShapeDeleteInsertUndoable;
import com.qo.android.quickpoint.undo.shapedelete.ShapeDeleteInsertUndoable.ShapeState;

import java.util.ArrayList;

import org.apache.poi.hslf.model.ShapeTypes;
import org.apache.poi.xslf.model.Color;
import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.HeadEnd;
import org.apache.poi.xslf.model.Line;
import org.apache.poi.xslf.model.NoFill;
import org.apache.poi.xslf.model.PresetDash;
import org.apache.poi.xslf.model.ShapeProperties;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.model.SrgbColor;
import org.apache.poi.xslf.model.TailEnd;
import org.apache.poi.xslf.model.effect.color.Shade;
import org.apache.poi.xslf.model.geom.PrstGeom;
import org.apache.poi.xslf.model.nonvisual.CNonVisualSpPicPr;
import org.apache.poi.xslf.model.nonvisual.NonVisualPropSpPic;
import org.apache.poi.xslf.model.nonvisual.NvPr;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.BodyProperties;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.ListStyle;
import org.apache.poi.xslf.usermodel.ShapeAutoFit;
import org.apache.poi.xslf.usermodel.TextBody;

import unnamed.PathOps;
import unnamed.DialogFactory;
import unnamed.ZoomState;
import unnamed.PresentationModel;
import unnamed.SlideItem;
import unnamed.SlidePicture;
import unnamed.UndoManager;
import unnamed.ShapeAttributes;
import unnamed.ColorUtils;
import unnamed.DrawingMlNames;
import unnamed.PresentationElements;

public class QPShapeInsertAction implements ZoomState {
	private int slideIndex;
	/**
	 * Holds "textbox", "line", a name containing "straightConnector1" with optional "_Head" and/or
	 * "_Tail" suffixes, or a preset geometry name used as it stands. It must not be null, because
	 * a value that matches neither of the first two checks reaches indexOf.
	 */
	private String shapeType;

	public QPShapeInsertAction() {
	}

	public QPShapeInsertAction(int slideIndex, String shapeType) {
		this.slideIndex = slideIndex;
		this.shapeType = shapeType;
	}

	/**
	 * Runs the whole insert and always returns true. After the shape is built, it is added to the
	 * shape tree and to the slide's frame list. The slide is then notified and the slides
	 * invalidated, and only after that is the undo record taken and frame editing started.
	 */
	@Override
	public final boolean canZoomIn() {
		PresentationModel presentation = Quickpoint.getInstance().getPresentationModel();
		SlideItem si = presentation.getSlideAt(this.slideIndex);
		// The shape is centred on this point, and the same point is later passed to
		// startFrameEdit. Both coordinates are truncated to int before the corners are computed.
		float posX = presentation.getPageRect().centerX();
		float posY = presentation.getPageRect().centerY();
		// arrow suffixes are stripped from this local copy only
		String shapeType = this.shapeType;
		AbstractShape as = null;

		if (("textbox").equals(shapeType)) {

			// The slide's count value serves as the shape id and as the number in its name; for
			// example, 7 gives "TextBox 7".
			int id = si.getSlideCountValue();
			boolean isForTemplate = (si instanceof SlidePicture);
			as = new AbstractShape(PresentationElements.sp);
			NonVisualPropSpPic nvSpPr = new NonVisualPropSpPic(PresentationElements.nvSpPr);
			nvSpPr.setId(id);
			String name = "TextBox " + id;
			nvSpPr.setName(name);

			CNonVisualSpPicPr cNvSpPr = new CNonVisualSpPicPr(PresentationElements.cNvSpPr);
			cNvSpPr.setTxBox("1");
			nvSpPr.setCNvSpPr(cNvSpPr);
			nvSpPr.setNvPr(new NvPr());
			as.setNvSpPr(nvSpPr);

			// A freshly built shape can return null properties, so a new spPr is made. It is
			// attached only by setShapeProperties further down.
			ShapeProperties spPr = as.getProperties();
			if (spPr == null) {
				spPr = new ShapeProperties(PresentationElements.spPr);
			}

			int width = 140;
			int height = 140;
			// Corners are computed around the centre and then scaled by 12700. With posX 480, posY
			// 270 and width 140, left = (-70 + 480) * 12700 = 5207000, top = (-70 + 270) * 12700 =
			// 2540000 and right = (70 + 480) * 12700 = 6985000.
			spPr.setTransformRect((-width / 2 + (int) posX) * 12700, (-height / 2 + (int) posY) * 12700, (+width / 2 + (int) posX) * 12700,
					(+height / 2 + (int) posY) * 12700);
			PrstGeom prstGeom = new PrstGeom();
			prstGeom.setPrst("rect");

			// Only SlidePicture slides get 2003 attributes and, for a text box, an unfilled solid
			// outline of width 0; other slides get no outline set here.
			if (isForTemplate) {
				ShapeAttributes shapAtr = new ShapeAttributes();
				// The text box uses a fixed offsetX, while the other two branches look theirs up
				// with ShapeTypes.getShapeType.
				shapAtr.offsetX = (0xCA);
				shapAtr.pixelSizes = new int[0];
				as.setShapeProperties2003(shapAtr);

				Line line = new Line(DrawingMlNames.lnName);
				line.setFill(new NoFill());
				line.setWidth(0);
				PresetDash presetDash = new PresetDash();
				presetDash.setVal("solid");
				line.setPresetDash(presetDash);
				// The line is attached to spPr directly, which is set on the shape a few
				// lines below.
				spPr.setLine(line);
			}

			spPr.setPrstGeom(prstGeom);
			as.setShapeProperties(spPr);

			NoFill fill = new NoFill();

			// This must run after setShapeProperties above, since getProperties can be null until
			// spPr is attached.
			as.getProperties().setFill(fill);

			TextBody t = new TextBody();
			BodyProperties bp = new BodyProperties();
			// The body is centre-anchored, is not right-to-left and gets a ShapeAutoFit, which the
			// other presets' text bodies do not get.
			bp.setAnchor("ctr");
			bp.setRtlCol(false);
			ShapeAutoFit autoFit = new ShapeAutoFit();
			bp.setShapeAutoFit(autoFit);

			t.setBodyProperties(bp);
			t.setListStyle(new ListStyle());
			// The text box always passes true here; in the last branch, only the presets listed in
			// restoredState pass true.
			t.setParagraphs(PathOps.createParagraphs(true));

			as.setTextBody(t);

		} else
			if (("line").equals(shapeType) || (shapeType.indexOf("straightConnector1") != -1)) {

				// Only the exact name "line", or a name containing "straightConnector1", reaches
				// this branch. So "line_Head" goes to the last branch with its suffix kept.
				int id = si.getSlideCountValue();
				boolean isForTemplate = (si instanceof SlidePicture);

				int conArrowDestn = 0;
				int conArrowOrigin = 0;
				// The suffixes are stripped before the name, the preset geometry and the type
				// lookup read shapeType. "straightConnector1_Head_Tail" sets both flags and leaves
				// "straightConnector1", which is then named, for example, "straightConnector1 5".
				if (shapeType.indexOf("_Head") != -1) {
					conArrowDestn = 1;
					shapeType = shapeType.replace("_Head", "");
				}
				if (shapeType.indexOf("_Tail") != -1) {
					conArrowOrigin = 1;
					shapeType = shapeType.replace("_Tail", "");
				}

				as = new AbstractShape(PresentationElements.cxnSp);
				NonVisualPropSpPic nvCxnSpPr = new NonVisualPropSpPic(PresentationElements.nvCxnSpPr);
				nvCxnSpPr.setId(id);
				String name = shapeType + " " + id;
				nvCxnSpPr.setName(name);

				CNonVisualSpPicPr cNvSpPr = new CNonVisualSpPicPr(PresentationElements.cNvCxnSpPr);
				nvCxnSpPr.setCNvSpPr(cNvSpPr);
				nvCxnSpPr.setNvPr(new NvPr());
				as.setNvSpPr(nvCxnSpPr);

				ShapeProperties spPr = as.getProperties();
				if (spPr == null) {
					spPr = new ShapeProperties(PresentationElements.spPr);
				}

				int width = 140;
				int height = 140;
				spPr.setTransformRect((-width / 2 + (int) posX) * 12700, (-height / 2 + (int) posY) * 12700, (+width / 2 + (int) posX) * 12700,
						(+height / 2 + (int) posY) * 12700);
				PrstGeom prstGeom = new PrstGeom();
				prstGeom.setPrst(shapeType);

				if (isForTemplate) {
					ShapeAttributes shapAtr = new ShapeAttributes();
					// The lookup uses the stripped name, and the connector also gets paint built
					// by createLineGuides from the same id.
					int openXMLId = ShapeTypes.getShapeType(shapeType);
					shapAtr.paint = DialogFactory.createLineGuides(openXMLId);
					shapAtr.offsetX = (openXMLId);
					shapAtr.pixelSizes = new int[0];
					as.setShapeProperties2003(shapAtr);
				}

				spPr.setPrstGeom(prstGeom);
				as.setShapeProperties(spPr);

				Line line = new Line(DrawingMlNames.lnName);

				// The outline colour is accent1 with a Shade effect of value 50000, while the
				// shape fill set further down is plain accent1.
				ArrayList effects = new ArrayList();
				Shade shade = new Shade();
				shade.setVal(50000);
				effects.add(shade);
				Color vSrgbColor = new SrgbColor(ColorUtils.accent1Color);
				vSrgbColor.setColorEffects(effects);
				Fill fill = new SolidFill(vSrgbColor);

				line.setFill(fill);
				line.setWidth(25400);
				PresetDash presetDash = new org.apache.poi.xslf.model.PresetDash();
				presetDash.setVal("solid");
				line.setPresetDash(presetDash);

				// "_Head" adds an arrow HeadEnd and "_Tail" adds an arrow TailEnd, both medium in
				// width and length; a name with both suffixes gets both ends.
				if (conArrowDestn == 1) {
					HeadEnd headEnd = new HeadEnd();
					headEnd.setType("arrow");
					headEnd.setW("med");
					headEnd.setLen("med");
					line.setHeadEnd(headEnd);
				}

				if (conArrowOrigin == 1) {
					TailEnd tailEnd = new TailEnd();
					tailEnd.setType("arrow");
					tailEnd.setW("med");
					tailEnd.setLen("med");
					line.setTailEnd(tailEnd);
				}

				as.getProperties().setLine(line);

				// The fill variable is reused for the shape's own fill, which is accent1 without
				// the shade.
				fill = new SolidFill(new SrgbColor(ColorUtils.accent1Color));
				as.getProperties().setFill(fill);

			} else { // every other preset shape

				int id = si.getSlideCountValue();
				boolean isForTemplate = (si instanceof SlidePicture);

				as = new AbstractShape(PresentationElements.sp);
				NonVisualPropSpPic nvSpPr = new NonVisualPropSpPic(PresentationElements.nvSpPr);
				nvSpPr.setId(id);
				String name = shapeType + " " + id;
				nvSpPr.setName(name);

				CNonVisualSpPicPr cNvSpPr = new CNonVisualSpPicPr(PresentationElements.cNvSpPr);
				nvSpPr.setCNvSpPr(cNvSpPr);
				nvSpPr.setNvPr(new NvPr());
				as.setNvSpPr(nvSpPr);

				ShapeProperties spPr = as.getProperties();
				if (spPr == null) {
					spPr = new ShapeProperties(PresentationElements.spPr);
				}

				int width = 140;
				int height = 140;
				// Braces and brackets are narrowed to width 35, and flowChartConnector shrinks to
				// 70 by 70. Java integer division makes -35 / 2 equal -17, so each side edge sits
				// 17 from the centre.
				if (shapeType.equals("leftBrace") || shapeType.equals("rightBrace") || shapeType.equals("leftBracket")
						|| shapeType.equals("rightBracket")) {
					width = 35;
				}
				if (shapeType.equals("flowChartConnector")) {
					width = 70;
					height = 70;
				}
				spPr.setTransformRect((-width / 2 + (int) posX) * 12700, (-height / 2 + (int) posY) * 12700, (+width / 2 + (int) posX) * 12700,
						(+height / 2 + (int) posY) * 12700);
				PrstGeom prstGeom = new PrstGeom();
				prstGeom.setPrst(shapeType);

				if (isForTemplate) {
					ShapeAttributes shapAtr = new ShapeAttributes();
					int openXMLId = ShapeTypes.getShapeType(shapeType);
					shapAtr.offsetX = (openXMLId);
					shapAtr.pixelSizes = new int[0];
					as.setShapeProperties2003(shapAtr);
					// Here offsetX holds the looked-up type id. The listed ids get
					// setFrame2003(false), and every other id gets true.
					switch (shapAtr.offsetX) {
						case 19:
						case 41:
						case 47:
						case 95:
						case 99:
						case 189:
						case 190:
						case 191:
						case 192:
						case 193:
						case 194:
						case 195:
						case 196:
						case 197:
						case 198:
						case 199:
						case 200:
							as.setFrame2003(false);
							break;
						default:
							as.setFrame2003(true);
					}
				}

				spPr.setPrstGeom(prstGeom);
				as.setShapeProperties(spPr);

				Line line = new Line(DrawingMlNames.lnName);

				ArrayList effects = new ArrayList();
				Shade shade = new Shade();
				shade.setVal(50000);
				effects.add(shade);
				Color vSrgbColor = new SrgbColor(ColorUtils.accent1Color);
				vSrgbColor.setColorEffects(effects);
				Fill fill = new SolidFill(vSrgbColor);

				line.setFill(fill);
				line.setWidth(25400);
				org.apache.poi.xslf.model.PresetDash presetDash = new org.apache.poi.xslf.model.PresetDash();
				presetDash.setVal("solid");
				line.setPresetDash(presetDash);

				as.getProperties().setLine(line);

				fill = new SolidFill(new SrgbColor(ColorUtils.accent1Color));

				// Arcs, brace pairs, bracket pairs and single braces and brackets get NoFill
				// instead of accent1, but keep the shaded outline.
				if (shapeType.equals("arc") || shapeType.equals("bracePair") || shapeType.equals("bracketPair") || shapeType.equals("leftBrace")
						|| shapeType.equals("rightBrace") || shapeType.equals("leftBracket") || shapeType.equals("rightBracket")) {
					fill = new NoFill();
				}
				as.getProperties().setFill(fill);

				TextBody t = new TextBody();
				BodyProperties bp = new BodyProperties();
				bp.setAnchor("ctr");
				bp.setRtlCol(false);

				t.setBodyProperties(bp);

				// True for the no-fill shapes above plus a further set of arrow, frame, math and
				// other presets; every other preset passes false to createParagraphs.
				boolean restoredState = shapeType.equals("arc") || shapeType.equals("bracePair") || shapeType.equals("bracketPair")
						|| shapeType.equals("leftBrace") || shapeType.equals("rightBrace") || shapeType.equals("leftBracket")
						|| shapeType.equals("rightBracket") || shapeType.equals("chevron") || shapeType.equals("pie") || shapeType.equals("donut")
						|| shapeType.equals("noSmoking") || shapeType.equals("blockArc") || shapeType.equals("halfFrame")
						|| shapeType.equals("diagStripe") || shapeType.equals("mathEqual") || shapeType.equals("mathNotEqual")
						|| shapeType.equals("frame") || shapeType.equals("curvedDownArrow") || shapeType.equals("flowChartCollate")
						|| shapeType.equals("uturnArrow") || shapeType.equals("circularArrow") || shapeType.equals("bentArrow")
						|| shapeType.equals("curvedUpArrow") || shapeType.equals("curvedRightArrow") || shapeType.equals("curvedLeftArrow");

				t.setParagraphs(PathOps.createParagraphs(restoredState));

				as.setTextBody(t);
			}
		// The shape is registered twice, in the shape tree as a Frame and in the slide's own frame
		// list, before the slide is notified and the slides are invalidated.
		si.getShapeTree().addFrame((Frame) as);
		si.addFrame(as);
		si.notifyIndexChanged();
		Quickpoint.getInstance().invalidateSlides();

		// The undo record holds the same shape object that was just added, marked as INSERTED.
		UndoManager.getInstance().record(new ShapeDeleteInsertUndoable(si, as, ShapeState.INSERTED));
		Quickpoint.getInstance().onSaveFinished();

		QPActionsFactory.getInstance();
		QPActionsFactory.isDisabled();

		// Frame editing opens on the new shape at the same centre point that was used to place it.
		Quickpoint.getInstance().startFrameEdit(slideIndex, as, posX, posY);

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
		// Two inserts are equal when shapeType matches (two nulls count as equal) and slideIndex
		// matches. hashCode combines the same two fields.
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		QPShapeInsertAction other = (QPShapeInsertAction) obj;
		if (this.shapeType == null) {
			if (other.shapeType != null) {
				return false;
			}
		} else
			if (!this.shapeType.equals(other.shapeType)) {
				return false;
			}
		if (this.slideIndex != other.slideIndex) {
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
		// A null shapeType contributes 0. For example, a null type on slide 2 gives 31 * (31 * 1 +
		// 0) + 2 = 963.
		final int prime = 31;
		int result = 1;
		result = prime * result + (this.shapeType == null ? 0 : this.shapeType.hashCode());
		result = prime * result + this.slideIndex;
		return result;
	}
}
