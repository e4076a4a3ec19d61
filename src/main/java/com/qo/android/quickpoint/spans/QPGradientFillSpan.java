/*
 * Paints a line's text with a linear gradient built from a GradientFill's stops and angle.
 * drawLeadingMargin reports no margin and only records the line's top. updateDrawState then places
 * the gradient at that top. The built shader is cached and rebuilt only when the paint's ascent or
 * descent, or the recorded top, changes. A fill that is not a GradientFill leaves the paint
 * untouched.
 */
package com.qo.android.quickpoint.spans;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;

import com.qo.android.spans.QOAbstractPlainSpan;

import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.GradientFill;

/**
 * This class represents gradient fill of text line in slide.
 */
public class QPGradientFillSpan extends QOAbstractPlainSpan implements LeadingMarginSpan {

    private Fill fill;
    /**
     * Cached result of the last build, reused while the paint's metrics and line top stay the
     * same.
     */
    private Shader shader;
    private float ascent;
    private float descent;
    private int offset;
    private int prevOffset;

    public QPGradientFillSpan(Fill fill) {
        this.fill = fill;
    }

    public Object clone() {
        return new QPGradientFillSpan(this.fill);
    }

    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // The top recorded here is what the next updateDrawState compares against prevOffset, so a
        // new line position forces a rebuild.
        offset = top;
    }

    public int getLeadingMargin(boolean first) {
        return 0;
    }

    public void updateDrawState(TextPaint ds) {
        if (fill instanceof GradientFill) {
            // Rebuilds on the first call or when ascent, descent or the recorded top differ from
            // the cached values.
            if (shader == null || (ds.ascent() != ascent) || (ds.descent() != descent) || (prevOffset != offset)) {
                prevOffset = offset;
                ascent = ds.ascent();
                descent = ds.descent();
                int height = (int) (descent - ascent);
                GradientFill gradient = (GradientFill) fill;
                // Both the gradient height and its vertical start are padded by 4 pixels.
                int heightt = height + 4;
                int offset = this.offset + 4;
                int size = gradient.getStopCount();
                int[] colors = new int[size];
                float[] positions = new float[size];
                for (int i = 0; i < size; i++) {
                    // Stop positions are fractions of 100000, so 50000 becomes 0.5.
                    positions[i] = ((float) gradient.getStop(i).getPos()) / 100000;
                    colors[i] = gradient.getStop(i).getColor().getValue();
                }
                // The angle is integer-divided by 60000 before conversion, so fractional degrees
                // are dropped.
                double angle = Math.toRadians((gradient.getAngle() != null) ? gradient.getAngle().intValue() / 60000 : 0);
                int x1 = (angle == 0) ? 0 : (int) (0 * Math.cos(angle));
                // With no angle the gradient runs vertically from 0 to heightt; otherwise the end
                // is heightt × sin(angle), e.g. heightt 24 at 30° gives 12.
                int y1 = (angle == 0) ? heightt : (int) (heightt * Math.sin(angle));
                int x2 = 0;
                int y2 = 0;
                if (x1 < 0) {
                    x2 = -x1;
                    x1 = 0;
                }
                // Negative endpoints are mirrored so coordinates stay non-negative: at 270° y1 =
                // -24 becomes a run from 24 down to 0.
                if (y1 < 0) {
                    y2 = -y1;
                    y1 = 0;
                }
                Shader gradientShader = new LinearGradient(x2, y2, x1, y1, colors, positions, gradient.getTileMode());
                Matrix matrix = new Matrix();
                // Angles that are not multiples of 90° are stretched by 1/|cos| and 1/|sin|, e.g.
                // 60° gives 2 and about 1.15.
                if (gradient.getAngle() != null && gradient.getAngle().intValue() / 60000 % 90 != 0) {
                    matrix.setScale((float) Math.abs(1 / Math.cos(angle)), (float) Math.abs(1 / Math.sin(angle)));
                }
                // Moves the gradient down to the padded line top.
                matrix.postTranslate(0, offset);

                gradientShader.setLocalMatrix(matrix);
                shader = gradientShader;
            }
            ds.setShader(shader);
        }
    }
}
