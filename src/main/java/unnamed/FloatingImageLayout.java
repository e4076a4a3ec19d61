/*
 * Pairs an image span with its anchor line's place. The static tests sort spans by label and flag,
 * and drawAt draws one at its offsets from that place.
 */
package unnamed;

import android.graphics.Canvas;

import com.qo.android.quickword.QWImageSpan;

/**
 * A picture anchored in a paragraph that floats free of the text (wrap "none"): it takes no room in
 * its line and is drawn at its offsets from the place of the line holding its anchor, behind the
 * text when its anchor says so, else over it.
 */
public final class FloatingImageLayout {

    private static final String WRAP_NONE = "wrapNone";

    public final QWImageSpan span;

    /** The place of the anchor's line on the page, in unzoomed pixels. */
    private final float x;
    private final float y;

    public FloatingImageLayout(QWImageSpan span, float x, float y) {
        this.span = span;
        this.x = x;
        this.y = y;
    }

    /** Whether the picture floats free of the text rather than taking room in its line. */
    public static boolean isFloatingInText(QWImageSpan span) {
        // Only the exact label "wrapNone" counts; a null label gives false.
        return WRAP_NONE.equals(span.getLabel());
    }

    /** Whether the picture is drawn behind the text. */
    public static boolean isWrapNoneFlagged(QWImageSpan span) {
        return span.hasFlag();
    }

    /** Whether the picture is drawn over the text. */
    public static boolean isWrapNoneUnflagged(QWImageSpan span) {
        return !span.hasFlag();
    }

    /** Draws the picture, its horizontal and vertical offsets (points) added to its anchor's place. */
    public void drawAt(Canvas canvas) {
        // The span's first and second dimensions are added to the anchor place as they are,
        // without scaling.
        float left = x + span.getFirstDimension();
        float top = y + span.getSecondDimension();
        float pictureHeight = span.getHeight();
        // The vertical value handed to draw is the picture's bottom, top plus height (top 10 and
        // height 50 give 60), not its top.
        span.draw(canvas, left, top + pictureHeight, pictureHeight);
    }
}
