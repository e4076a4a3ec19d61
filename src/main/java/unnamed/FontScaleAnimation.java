/*
 * Scales the font size of text runs: stop reads the size of the first run in the first animated
 * paragraph, or in the shape's first paragraph, and multiplies it by the factor parsed from the to
 * value.
 */
package unnamed;

import java.util.List;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.CharacterRun;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.animation.SetTimeNodeBehavior;

public final class FontScaleAnimation extends ParagraphAnimation {
	private Float scaleFactor;
	private float scaledSize;

	public FontScaleAnimation(AbstractShape shape, SetTimeNodeBehavior setNode) {
		super(shape, setNode);
		if (setNode.getTo() != null) {
			scaleFactor = Float.parseFloat(setNode.getTo().getValue());
		}
	}

	@Override
	public final void applyToRun(CharacterRunProperties properties, float dot) {
		// Every run gets the same final size, whatever dot is.
		properties.setFontSize(Float.valueOf(scaledSize));
	}

	@Override
	public final void stop() {
		super.stop();
		float size = 0; 
		Paragraph par = paragraphIds == null ? (Paragraph) ((AbstractShape) frame).getParagraphs().get(0) : ((AbstractShape) frame).getTextBody().getParagraphByUid((Integer) paragraphIds.get(0));
		List charRuns = ((AbstractShape) frame).getShapeDrawItem().getParagraph(par.uid, (AbstractShape) frame).getRuns(); 
		CharacterRun run =(CharacterRun) charRuns.get(0);
		size = run.getProps().getFontSize();
		// With no to value the size is kept; 18 with a factor of 1.5 gives 27.
		if (scaleFactor != null) {
			scaledSize = size * scaleFactor;
		} else {
			scaledSize = size;
		}
	}
}
