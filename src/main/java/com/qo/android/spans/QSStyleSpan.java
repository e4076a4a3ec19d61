/*
 * StyleSpan that also forces fake bold on the paint whenever its style has the bold bit, both when
 * drawing and when measuring.
 */
package com.qo.android.spans;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.StyleSpan;

/**
 * StyleSpan that also turns on fake bold text when the style includes bold.
 */
public class QSStyleSpan extends StyleSpan {

    public QSStyleSpan(int style) {
        super(style);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);

        if ((getStyle() & Typeface.BOLD) != 0) {
            textPaint.setFakeBoldText(true);
        }
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        super.updateMeasureState(textPaint);

        // Matching updateDrawState keeps measured and drawn widths equal. BOLD_ITALIC also
        // contains the BOLD bit, so it gets fake bold too.
        if ((getStyle() & Typeface.BOLD) != 0) {
            textPaint.setFakeBoldText(true);
        }
    }
}
