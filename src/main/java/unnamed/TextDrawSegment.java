/*
 * Abstract base for a horizontal run of text. Subclasses implement draw, using the span from
 * startX to endX, a baseline, the spacing and the style flags set through the setters.
 */
package unnamed;

import android.graphics.Paint;

public abstract class TextDrawSegment {
    protected float startX;
    protected float baseline;
    protected float endX;
    protected float spacing;
    private float offset;
    protected boolean bold;
    protected boolean italic;
    protected boolean underline;
    protected boolean strikeThrough;
    protected boolean hidden;
    private float ratio;

    /**
     * This form starts the baseline at 0 and the spacing at 1.
     */
    public TextDrawSegment(float startX, float endX) {
        this.startX = startX;
        this.baseline = 0;
        this.endX = endX;
        this.offset = 0;
        this.spacing = 1f;
        this.ratio = 0;
    }

    /**
     * This form takes the baseline and starts the spacing at 0.01 instead of 1; ratio keeps its
     * default of 0.
     */
    public TextDrawSegment(float startX, float baseline, float endX) {
        this.startX = startX;
        this.baseline = baseline;
        this.endX = endX;
        this.offset = 0;
        this.spacing = 0.01f;
    }

    /**
     * Stored in the private ratio field.
     */
    public final void setScale(float scale) {
        this.ratio = scale;
    }

    public final void setSpacing(float s) {
        this.spacing = s;
    }

    /**
     * The int baseline is widened to float.
     */
    public final void setBaseline(int base) {
        this.baseline = base;
    }

    public abstract void draw(CharSequence text, int start, int end, Paint.FontMetrics metrics, float scaleFactor);

    public final void setBold(boolean set) {
        this.bold = set;
    }

    public final void setItalic(boolean set) {
        this.italic = set;
    }

    public final void setUnderline(boolean set) {
        this.underline = set;
    }

    public final void setStrikeThrough(boolean set) {
        this.strikeThrough = set;
    }

    public final void setHidden(boolean set) {
        this.hidden = set;
    }
}
