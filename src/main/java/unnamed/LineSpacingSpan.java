/*
 * Sets a line's ascent and descent from the size f, with 0.77 of the height above the baseline.
 * Inherited flags pick percentage or pixel scaling, and the first and last lines get extra ascent
 * or descent.
 */
package unnamed;

import android.graphics.Paint;

public final class LineSpacingSpan extends TextDrawSegment
{

    public LineSpacingSpan(float f, float f1, float f2)
    {
        super(f, f1, f2);
    }

    public final void draw(CharSequence charsequence, int i, int j, Paint.FontMetrics fontmetrics, float f)
    {
        float f1 = PathOps.toPixels(f) * spacing;
        float f2 = LINE_HEIGHT_RATIO * f1;
        float f3;
        // With bold set, endX is a percentage of f2; otherwise it is converted by PathOps.toPixels
        // and scaled by spacing.
        if(bold)
            f3 = (f2 * endX) / 100F;
        else
            f3 = PathOps.toPixels(endX) * spacing;
        // With f3 100, descent is 23 and ascent -77.
        fontmetrics.descent = (1.0F - DESCENT_RATIO) * f3;
        fontmetrics.ascent = fontmetrics.descent - f3;
        // Extra ascent applies only at the start of the text and only when strikeThrough is off.
        if(i == 0 && !strikeThrough)
            if(italic)
                fontmetrics.ascent = fontmetrics.ascent - (f2 * startX) / 100F;
            else
                fontmetrics.ascent = fontmetrics.ascent - PathOps.toPixels(startX) * spacing;
        // Extra descent applies only when the line reaches the end of the text and hidden is off.
        if(j == charsequence.length() && !hidden)
            if(underline)
                fontmetrics.descent = fontmetrics.descent + (f2 * baseline) / 100F;
            else
                fontmetrics.descent = fontmetrics.descent + PathOps.toPixels(baseline) * spacing;
    }

    private static float DESCENT_RATIO = 0.77F;
    private static float LINE_HEIGHT_RATIO = 1.1764F;

}
