/*
 * Applies text styles to a TextPaint and records the chosen values in a PaintParams.
 * applyStyleSpan reads size, vertical alignment, typeface, bold and italic through a
 * StyleAccessor. applyPaintParams records underline and strike flags and sets colors.
 * applyRunStyle styles the paint from a TextLayoutRun's own color, size and bold flag.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;

public class PaintStyler
{

    public static void applyStyleSpan(TextPaint paint, Object span, StyleAccessor accessor, float zoom, PaintParams p)
    {
        boolean isBold = accessor.isBold(span);
        boolean isItalic = accessor.isItalic(span);
        p.bold = isBold;
        p.italic = isItalic;
        String valign = accessor.getVerticalAlign(span);
        float baseTextSize = accessor.getFontSize(span);
        float scaledTextSize = baseTextSize * zoom;
        // A null, empty or "baseline" value keeps the full scaled size and adds no baseline shift.
        if (valign == null || valign.length() <= 0 || "baseline".equals(valign))
        {
            paint.setTextSize(scaledTextSize);
            p.textSize = scaledTextSize;
        }
        else
        {
            paint.setTextSize(scaledTextSize);
            // The ascent is read at full size before the size is halved. For example, an ascent of
            // -20 at full size and -10 at half size gives dy = -10.
            float asc = paint.ascent();
            paint.setTextSize(scaledTextSize * 0.5f);
            p.textSize = scaledTextSize * 0.5f;
            int dy = (int) (asc - paint.ascent());
            if ("superscript".equalsIgnoreCase(valign))
            {
                paint.baselineShift += dy;
            }
            else
            {
                // Any other non-baseline value shifts by half the negated sum of the half-size
                // ascent and descent, using integer division. For example, ascent -10 and descent
                // 3 give 7 / 2 = 3.
                paint.baselineShift += ((int) (-paint.ascent() - paint.descent())) / 2;
            }
        }
        paint.setTypeface(accessor.getTypeface(span));
        // Bold is emulated by stroking the outlines. The stroke is size/24 at base size 9 or less
        // and size/32 at 36 or more, with a linear blend in between. At base size 22.5 the factor
        // is 0.0416667 - 13.5 * 0.0104167 / 27 ≈ 0.0365.
        if (p.bold)
        {
            float lineWidth;
            if (baseTextSize <= 9.0f)
            {
                lineWidth = scaledTextSize / 24.0f;
            }
            else
            {
                if (baseTextSize >= 36.0f)
                    lineWidth = scaledTextSize / 32.0f;
                else
                    lineWidth = ((((baseTextSize - 9.0f) * (-0.010416668f)) / 27.0f) + 0.041666668f) * scaledTextSize;
            }
            paint.setStrokeWidth(lineWidth);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        if (p.italic)
        {
            // A negative skew slants the glyphs to give a synthetic italic.
            paint.setTextSkewX(-0.25f);
        }
    }

    public void applyRunStyle(TextPaint paint, TextLayoutRun run, float zoom)
    {
        paint.setColor(run.getColor());
        paint.bgColor = TextLayoutRun.defaultBackground();
        TextLayoutRun.defaultShift();
        // The run's base size is halved here, matching the scale that TextLayoutRun uses for
        // measuring.
        paint.setTextSize((run.getBaseTextSize() / 2.0f) * zoom);
        paint.setFakeBoldText(run.isBold());
    }

    /**
     * Underline and strikethrough are only recorded in p; the paint itself gets no line flags
     * here.
     */
    public void applyPaintParams(TextPaint paint, Object span, StyleAccessor accessor, PaintParams p)
    {
        p.underline = accessor.isUnderline(span);
        p.strikethrough = accessor.isStrikethrough(span);

        paint.bgColor = accessor.getBackgroundColor(span);
        paint.setColor(accessor.getForegroundColor(span));
    }
}
