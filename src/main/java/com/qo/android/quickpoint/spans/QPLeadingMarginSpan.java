/*
 * Gives a paragraph fixed indents for its first and remaining lines, with nothing drawn in the
 * margin. A margin passed as -1 is derived from baseSize at 50 per unit. The RelativeSizeSpan base
 * uses a scale of 1.0, so text size is unaffected.
 */
package com.qo.android.quickpoint.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;
import android.text.style.ParagraphStyle;
import android.text.style.RelativeSizeSpan;

/**
 * Leading margin of a paragraph in a slide.
 */
public class QPLeadingMarginSpan extends RelativeSizeSpan implements LeadingMarginSpan, ParagraphStyle {

    private int baseSize;

    private int restMargin;
    private int firstLineMargin;

    public QPLeadingMarginSpan(int baseSize, int firstLineMargin, int restMargin) {
        super(1.0F);
        this.baseSize = baseSize;
        // For example, baseSize 18 with restMargin -1 yields a rest margin of 900.
        int offset = (restMargin == -1) ? baseSize * 50 : restMargin;
        this.firstLineMargin = (firstLineMargin == -1) ? baseSize * 50 : firstLineMargin;
        this.restMargin = offset;

    }

    public final int getBaseSize() {
        return baseSize;
    }

    /**
     * Draws nothing; the span only reserves space through getLeadingMargin.
     */
    public void drawLeadingMargin(Canvas c, Paint p,
                                  int x, int dir,
                                  int top, int baseline, int bottom,
                                  CharSequence text, int start, int end,
                                  boolean first, Layout layout) {

    }

    public int getLeadingMargin(boolean first) {
        // Lines the layout reports as first in the paragraph use firstLineMargin; all others use
        // restMargin.
        return first ? firstLineMargin : restMargin;
    }

    public void updateMeasureState(TextPaint ds) {
        super.updateMeasureState(ds);
    }

}
