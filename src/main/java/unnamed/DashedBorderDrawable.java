/*
 * Wraps a drawable as a ControlHandle that carries dashed, highlighted and spacing settings for
 * callers to read, and draws only while the inherited visible flag is set.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class DashedBorderDrawable extends ControlHandle {
    private boolean dashed;
    private boolean highlighted;
    /**
     * Shared by all instances: a gray hairline stroke (width 0) with a dash pattern of 10 on, 10
     * off.
     */
    private static final Paint dashPaint;
    /**
     * Shared gray hairline stroke for solid borders.
     */
    private static final Paint borderPaint;

    static {
        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(0);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        dashPaint.setColor(Color.GRAY);
        borderPaint = new Paint();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(0);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    private int spacing;
    private float dashOffset = 0;
    private Rect bounds = new Rect();

    /**
     * borderWidth and rectTopOffset go unchanged to ControlHandle.
     */
    public DashedBorderDrawable(final Drawable drawable, final int borderWidth, final int rectTopOffset, final boolean dashed, final boolean highlighted, int spacing) {
        super(drawable, borderWidth, rectTopOffset);
        this.dashed = dashed;
        this.highlighted = highlighted;
        this.spacing = spacing;
    }

    @Override
    public final void draw(Canvas canvas) {
        // When hidden nothing is drawn, including anything the parent class would draw.
        if (super.visible) {
            super.draw(canvas);
        }
    }

    public final boolean isDashed() {
        return dashed;
    }

    public final void setDashOffset(float f) {
        this.dashOffset = f;
    }

    public final boolean isHighlighted() {
        return highlighted;
    }

    public final int getSpacing() {
        return spacing;
    }
}
