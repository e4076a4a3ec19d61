/*
 * Shifts a span's baseline by a percentage of the paint's ascent, the same way when text is
 * measured and when it is drawn, so that layout and rendering agree.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Moves a slide text run's baseline by a percentage of the font's ascent: positive raises it
 * (superscript), negative lowers it (subscript), 0 leaves it.
 */
public final class BaselineShiftSpan extends MetricAffectingSpan {

    private final int percent;

    public BaselineShiftSpan(int percent) {
        this.percent = percent;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // ascent() is negative, so 30 percent of an ascent of -20 adds -6 to the shift, moving the
        // text up.
        paint.baselineShift += (int) (paint.ascent() * percent / 100f);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.baselineShift += (int) (paint.ascent() * percent / 100f);
    }
}
