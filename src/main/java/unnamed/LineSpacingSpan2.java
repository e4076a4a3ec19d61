package unnamed;

import android.graphics.Paint;

/**
 * Adjusts font metrics to apply paragraph line spacing; startX holds space before and endX the
 * spacing value, both from the constructor.
 */
public final class LineSpacingSpan2 extends TextDrawSegment {
	public LineSpacingSpan2(final float start, final String lineRule,final float spacing) {
		super(start, spacing);
		this.lineRule = lineRule;
	}

	private String lineRule= "auto";
	
	@Override
	public final void draw(final CharSequence text, final int start, final int end, final Paint.FontMetrics fmi, final float x) {
		float newHeight = fmi.descent - fmi.ascent; // descent is positive, ascent is negative
		float newAscent = 0 - fmi.ascent; // becomes positive
		final float spacing = endX;

		//from the OOXML Documentation, Lines can take multiple rules
		//STTwipsMeasure-> auto,exact-> N twips, atLeast -> at least N Twips but maybe more if required
		if ("auto".equals(lineRule)) {// Word spec say line spacing == 240/1 is normal single line space
			// Auto spacing is in 240ths of a line, e.g. 360 gives 1.5 times the natural height.
			newHeight *= (spacing / 240f);
			fmi.descent = newHeight - newAscent;
		} else if ("exact".equals(lineRule)|| "atLeast".equals(lineRule)) { // for other line spacing, the unit of measure is in Twip. there are 20 Twips(twentieths of a point) in a point
			// Twips divided by 20 give points, then scaled by the shared spacing factor.
			newHeight= (spacing /20f)*super.spacing;
			if("atLeast".equals(lineRule)&& newHeight<newAscent+fmi.descent) newHeight= fmi.descent - fmi.ascent;
			if(newHeight>=newAscent+fmi.descent){
				// Spreads the fixed height evenly above and below; a height smaller than the
				// glyphs sets descent to 0.
				fmi.descent = newHeight / 2 - newAscent / 2;
			}else{
				fmi.descent = 0;
			}
		}
		
		// Only the segment starting at offset 0 gets the extra space, so it appears once per
		// paragraph.
		if(start==0){
			newHeight+=(this.startX/20f)*super.spacing;// increase the height to have effect on the spacing between paragraphs ... each paragraph is also a segment
		}
		
		fmi.ascent = fmi.descent - newHeight; // new resulting ascent
	}
}
