/*
 * Measures text: height from the glyph bounds of a caller's TextPaint, and width with an internal
 * anti-aliased Paint whose size is set on each call.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

public final class TextMeasurer {
    private Paint paint = new Paint();
    
    public TextMeasurer() {
        paint.setAntiAlias(true);
    }
    
    public static int measureTextHeight(TextPaint textPaint, String text) {
        Rect bounds = new Rect();
        int len = text.length();
        int result =0;
        // Empty text gives 0 without asking the paint for bounds.
        if(len > 0) {
            textPaint.getTextBounds(text, 0, len, bounds);
            result = bounds.height();
        }
        return result;
    }
    
    public final int measureTextWidth(String text, float size) {
        this.paint.setTextSize(size);
        // The width is truncated toward zero, e.g. 12.7 gives 12.
        return (int) this.paint.measureText(text);
    }
}
