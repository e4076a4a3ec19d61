/*
 * Subtracts half the ascent from the baseline shift, both when measuring and when drawing; ascent
 * is negative, so an ascent of -20 adds 10.
 */
package com.qo.android.spans;

import android.text.TextPaint;

/**
 * Lowers its text by half the font's ascent; such text is never made into a link.
 */
public class QOSubscriptSpan extends QOAbstractMetricSpan {

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.baselineShift -= (int) (paint.ascent() / 2);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.baselineShift -= (int) (paint.ascent() / 2);
    }
}
