/*
 * Measures and draws a fixed string in one color, size and font; AlignedLine holds one for a
 * bullet or number. The constructor resolves font keys into width tables and a typeface.
 * measureWidth and draw both ask for char widths at half the stored size times zoom. draw styles
 * the shared paint through a PaintStyler, builds advances and offsets from the two width tables,
 * hands them to TextLayout.drawTextRun, and then restores the paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

public class TextLayoutRun
{
    /**
     * Created in the private constructor, so every instance has one, including the empty run.
     */
    private PaintParams params;
    private char[] chars;
    private int color;
    private int runStart;
    private int runEnd;

    /**
     * Per-char scratch buffers sized in the main constructor and overwritten on each draw.
     * drawPositions holds two floats per char.
     */
    private float[] charAdvances;
    private float[] charOffsets;
    private float[] drawPositions;
    private Typeface typeface;

    private static TextLayoutRun emptyRun = new EmptyTextLayoutRun();

    private TextLayoutRun()
    {
        params = new PaintParams();
    }

    /**
     * The byte argument is ignored. This constructor lets EmptyTextLayoutRun reach the private
     * constructor.
     */
    TextLayoutRun(byte b)
    {
        this();
    }

    /**
     * baseTextSize is stored as given and halved wherever it is used, so 24 at zoom 1.5 measures
     * at 18. params.italic is still false at this point, so every font key built here is
     * non-italic.
     */
    public TextLayoutRun(int color, float baseTextSize, String csId, String fName, boolean emulateBold, boolean simpleName)
    {
        this();
        this.color = color;
        runStart = 0;
        runEnd = 0;
        chars = csId.toCharArray();

        this.params.bold = emulateBold;
        this.params.textSize = baseTextSize;

        // With simpleName, a known family name replaces fName, and a single table serves as both
        // widths and base widths.
        if (simpleName)
        {
            String family = FontMetricsRegistry.getFamilyName(fName);
            String entry = PathOps.getFontKey(family != null ? family : fName, params.bold, params.italic);

            params.widths = FontMetricsRegistry.getMetrics(entry);
            params.baseWidths = params.widths;
            typeface = TypefaceLoader.loadTypeface(family != null ? family : fName);

        }
        else
        {
            // Otherwise widths come from fName's own entry. Base widths switch to the family's
            // plain non-bold entry only when the registry knows a family.
            String entry = PathOps.getFontKey(fName, params.bold, params.italic);

            params.widths = FontMetricsRegistry.getMetrics(entry);
            params.baseWidths = params.widths;

            String family = FontMetricsRegistry.getFamilyName(fName);
            if (family != null)
            {
                String familyEntry = PathOps.getFontKey(family, false, false);
                params.baseWidths = FontMetricsRegistry.getMetrics(familyEntry);
            }

            // The loaded family typeface is preferred; Typeface.create with fName is the fallback
            // when there is no family or loading returns null.
            typeface = family != null ? TypefaceLoader.loadTypeface(family) : null;

            if (typeface == null)
                typeface = Typeface.create(fName, Typeface.NORMAL);

        }
        charAdvances = new float[chars.length];
        charOffsets = new float[chars.length];
        drawPositions = new float[charAdvances.length * 2];
    }

    public TextLayoutRun(int color, int baseTextSize, String chars, String fontName)
    {
        this(color, baseTextSize, chars, fontName, false, false);
    }

    public final boolean isBold()
    {
        return params.bold;
    }

    /**
     * The size is truncated to an int here, and applyRunStyle then halves it again.
     */
    public final int getBaseTextSize()
    {
        return (int)params.textSize;
    }

    public static int defaultBackground()
    {
        return 0;
    }

    public static int defaultShift()
    {
        return 0;
    }

    /**
     * Sums the widths of all chars; an empty string gives 0. For size 24 at zoom 1, each width is
     * requested at 12.
     */
    public float measureWidth(float zoom)
    {
        float totalWidth = 0;
        for (int i = 0; i < chars.length; i++)
        {
            final float charWidth;
            charWidth = params.widths.getCharWidth(chars[i], ((params.textSize / 2) * zoom));
            totalWidth += charWidth;
        }
        return totalWidth;
    }

    public final int getColor()
    {
        return color;
    }

    /**
     * A failure while reading the metrics is logged, and the FontMetrics object is still returned;
     * its fields may be left at zero.
     */
    public final Paint.FontMetrics getFontMetrics(float zoom)
    {
        Paint.FontMetrics metrics = new Paint.FontMetrics();
        try
        {
            PathOps.getFontMetrics(params.widths, ((params.textSize / 2) * zoom), metrics);
        }
        catch (Exception e)
        {
            TextLayout.LOG.errorMessage("metrics couldn`t be parsed " + e.getMessage());
        }

        return metrics;
    }

    public final float getScaledTextSize(float zoom)
    {
        return (params.textSize / 2) * zoom;
    }

    /**
     * The paint's color, size, style, typeface and background are saved first and restored at the
     * end, so a caller's shared TextPaint comes back as it was.
     */
    public void draw(float x, float y, float baseline, float bottom, float zoom, Canvas canvas, TextPaint textPaint, PaintStyler styler)
    {
        int c = textPaint.getColor();
        float ts = textPaint.getTextSize();
        Paint.Style s = textPaint.getStyle();
        Typeface f = textPaint.getTypeface();
        int bg = textPaint.bgColor;

        // A null run typeface keeps whatever typeface the caller's paint already had.
        if (typeface != null)
            textPaint.setTypeface(typeface);

        styler.applyRunStyle(textPaint, this, zoom);
        // The background strip spans from x minus (int)(5 * zoom) up to x, and from y down to
        // bottom. At zoom 1.5 that is 7 pixels wide.
        if (textPaint.bgColor != 0)
        {
            // change color
            int tmp = textPaint.getColor();
            textPaint.setColor(textPaint.bgColor);

            // draw background
            RectF dstRect = new RectF();
            dstRect.left = x - (int)(5 * zoom);
            dstRect.right = x;
            dstRect.top = y;
            dstRect.bottom = bottom;
            canvas.drawRect(dstRect, textPaint);

            // color back
            textPaint.setColor(tmp);
        }

        int charCount = chars.length;
        // Advances use the run's own width table, which is bold-aware through the font key.
        for (int i = 0; i < charCount; i++)
        {
            final float charWidth;
            charWidth = params.widths.getCharWidth(chars[i], ((params.textSize / 2) * zoom));
            charAdvances[i] = charWidth;
        }
        int j = 0;
        // Offsets first get widths from the base table; halfDifference then rewrites them in place
        // from both arrays.
        while (j < charCount)
        {
            float charWidth = params.baseWidths.getCharWidth(chars[j], ((params.textSize / 2) * zoom));
            charOffsets[j] = charWidth;
            j++;
        }
        TextLayout.halfDifference(charAdvances, charOffsets, charOffsets);
        // The preallocated drawPositions buffer is passed in so the drawing call has scratch
        // space.
        TextLayout.drawTextRun(canvas, chars, charAdvances, charOffsets, 0, charCount, x, baseline, textPaint, drawPositions, params);
        textPaint.setColor(c);
        textPaint.setTextSize(ts);
        textPaint.setStyle(s);
        textPaint.setTypeface(f);
        textPaint.bgColor = bg;
    }
}
