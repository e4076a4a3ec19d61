/*
 * Reads style properties from an opaque span object, so that PaintStyler can style a paint without
 * knowing the span's class.
 */
package unnamed;

import android.graphics.Typeface;

public interface StyleAccessor
{
    float getFontSize(Object obj);

    /** The start offset of the span in the text. */
    int getStart(Object obj);

    Typeface getTypeface(Object obj);

    InlineDrawable getDrawable(Object obj);

    /**
     * PaintStyler treats null, empty or "baseline" as normal, any-case "superscript" as one shift,
     * and every other value as the other shift.
     */
    String getVerticalAlign(Object obj);

    boolean isUnderline(Object obj);

    int getForegroundColor(Object obj);

    String getFontFamily(Object obj);

    boolean isStrikethrough(Object obj);

    int getBackgroundColor(Object obj);

    boolean isBold(Object obj);

    boolean isItalic(Object obj);

    boolean isHighlighted(Object obj);

    boolean isHidden(Object obj);
}
