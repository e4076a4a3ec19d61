/*
 * Rotates a frame, or each paragraph of a shape, by the by angle: stop captures the base rotation
 * and per-paragraph start angles, applyFrame scales the total by dot, and apply or applyParagraph
 * add the result to the captured start.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.animation.AnimateRotation;

public final class RotationAnimation extends ShapeAnimation {

	private float baseAngle;
	private int angle;
	private float deltaAngle;
	private Map startValues;

	public RotationAnimation(Frame frame, AnimateRotation ngStrct) {
		super(frame, ngStrct);
		angle = ngStrct.getBy();
	}

	@Override
	public final void apply() {
		frame.getDrawItem().setRotation(baseAngle + deltaAngle);
	}

	@Override
	public final void applyFrame(float dot, float screenX, float scaleFactor, long time) {
		// Integer division runs before the float multiply, so 21600000 becomes 360 and dot 0.5
		// gives 180.
		deltaAngle = angle / 60000 * dot;
	}

	@Override
	public final void applyParagraph(int paragraphIndex) {
		// Paragraphs without a captured start rotate from 0.
		float startValue = startValues.get(paragraphIndex) != null ? (Float) startValues.get(paragraphIndex) : 0;
		ShapeDrawItem item = ((AbstractShape)frame).getShapeDrawItem();
		ShapeStyle shapeState = item.obtainStyle(paragraphIndex);
		shapeState.rotation = startValue + deltaAngle;
		// Marked animated only when the behavior targets specific paragraphs.
		shapeState.animated = paragraphIds != null;
		item.styles.put(paragraphIndex, shapeState);
	}

	@Override
	public final void stop() {
		super.stop();
		// The base is 0 unless the item's style holds a rotation.
		baseAngle = 0.0f;
		ShapeStyle style = frame.getDrawItem().getStyle();
		if(style != null && style.rotation != null) {
			baseAngle =  style.rotation;
		}

		startValues = new HashMap();
		if(frame instanceof AbstractShape) {
			ShapeDrawItem item = ((AbstractShape)frame).getShapeDrawItem();
			List paragraphs = ((AbstractShape)frame).getParagraphs();
			if( paragraphs != null) {
				for(Iterator it = paragraphs.iterator(); it.hasNext();) {
					Paragraph paragraph = (Paragraph)it.next();
					ShapeStyle shapeState = item.getStyle(paragraph.uid);
					// Start angles are keyed by paragraph uid, 0 when no rotation is stored.
					float startAngle = (shapeState != null && shapeState.rotation != null ? shapeState.rotation : 0);
					startValues.put(paragraph.uid, startAngle);
				}
			}
		}
	}
}
