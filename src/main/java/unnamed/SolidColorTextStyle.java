/*
 * Applies the base run or paint styling, then overrides the color with one fixed color, through
 * the gradient shader when one is set or as the plain paint color otherwise.
 */
package unnamed;

import android.text.TextPaint;

public final class SolidColorTextStyle extends TextStyleGradient
{
    private int color;

    public SolidColorTextStyle(int color)
    {
        this.color = color;
    }

    @Override
    public final void applyRunStyle(TextPaint paint, TextLayoutRun run, float scale)
    {
        super.applyRunStyle(paint, run, scale);

        // With a shader, applyGradient composes the fixed color with it and replaces the shader
        // the superclass built from the run's color.
        if (shader != null)
        {
            applyGradient(paint, color);
        }
        else
        {
            paint.setColor(color);
        }
    }

    @Override
    public final void applyPaintParams(TextPaint paint, Object span, StyleAccessor rtp, PaintParams paramsIn)
    {
        super.applyPaintParams(paint, span, rtp, paramsIn);

        if (shader != null)
        {
            applyGradient(paint, color);
        }
        else
        {
            paint.setColor(color);
        }
    }
}
