/*
 * Draws a busy spinner: a filled background rectangle and a ring of line ticks whose alpha falls
 * off behind the current frame, with each draw advancing one frame. start posts this object to the
 * host view, and its run invalidates the host after frameDelay milliseconds; one start call gives
 * one invalidation. Static helpers expose the paints and the tick count, and change the delay and
 * the radius ratios.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class LoadingSpinnerDrawable extends Drawable implements Runnable {

    private View host;

    private Paint fillPaint;

    private Paint tickPaint;

    /**
     * Tick radius floor in dp, set to 6 by the static block and scaled to pixels in the
     * constructor.
     */
    private static int baseSizeDp;

    private int tickCount;

    /**
     * Delay in milliseconds used by start; 41 is about 24 frames a second.
     */
    private int frameDelay;

    /**
     * Index of the fully opaque tick, wrapped to stay below tickCount.
     */
    private int frame;

    private float minRadius;

    private float maxRatio;

    private float minRatio;

    public LoadingSpinnerDrawable(View host) {
        this(host, (byte)0);

    }

    private LoadingSpinnerDrawable(final View host, byte b) {
        super();
        this.fillPaint = new Paint();
        this.tickPaint = new Paint();
        this.tickCount = 11;
        this.frameDelay = 41;
        this.minRadius = -1.0f;
        this.maxRatio = 0.33333334f;
        this.minRatio = 0.16666667f;
        this.host = host;
        // These are ARGB ints: opaque black round-capped ticks on an opaque white fill.
        this.tickPaint.setColor(-16777216);
        this.tickPaint.setAntiAlias(true);
        this.tickPaint.setStrokeCap(Paint.Cap.ROUND);
        this.fillPaint.setColor(-1);
        this.minRadius = LoadingSpinnerDrawable.baseSizeDp * this.host.getResources().getDisplayMetrics().density;
    }

    public static float setMaxRatioLarge(final LoadingSpinnerDrawable drawable) {
        drawable.maxRatio = 0.8f;
        return 0.8f;
    }

    public static int getTickCount(final LoadingSpinnerDrawable drawable) {
        return drawable.tickCount;
    }

    public static int setFrameDelay(final LoadingSpinnerDrawable drawable, final int frameDelay) {
        drawable.frameDelay = frameDelay;
        return frameDelay;
    }

    public static Paint getTickPaint(final LoadingSpinnerDrawable drawable) {
        return drawable.tickPaint;
    }

    public static float setMinRatioLarge(final LoadingSpinnerDrawable drawable) {
        drawable.minRatio = 0.8f;
        return 0.8f;
    }

    public static Paint getFillPaint(final LoadingSpinnerDrawable drawable) {
        return drawable.fillPaint;
    }

    public final void start() {
        this.host.postDelayed((Runnable)this, (long)this.frameDelay);
    }

    /**
     * Opacity depends only on the fill alpha: 0 maps to PixelFormat.TRANSPARENT, 255 to OPAQUE,
     * and anything else to TRANSLUCENT.
     */
    @Override
    public final int getOpacity() {
        int opacity;
        switch (this.fillPaint.getAlpha()) {
            case 0:
            {
                opacity = -2;
                break;
            }
            case 255:
            {
                opacity = -1;
                break;
            }
            default:
            {
                opacity = -3;
                break;
            }
        }
        return opacity;
    }

    /**
     * Alpha and color filter requests are ignored, so the paints keep their own settings.
     */
    @Override
    public final void setAlpha(int n) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final void draw(Canvas canvas) {
        final Rect bounds = this.getBounds();
        canvas.drawRect(bounds, this.fillPaint);
        // Example: bounds 0,0,96,96 at density 2 give a base of 48, a floor of max(12, 8) = 12, a
        // radius of min(16, 12) = 12 and a stroke width of 1.5.
        float minRadius = Math.min((float) bounds.centerX(), (float) bounds.centerY());
        float min = Math.max(this.minRadius, minRadius * this.minRatio);
        minRadius = Math.min(minRadius * (this.maxRatio), min);
        min = minRadius;
        this.tickPaint.setStrokeWidth(Math.max(1.0f, min / 8.0f));
        // Ticks fade out behind the current frame, giving the rotating effect
        for (int i = 0; i < this.tickCount; ++i) {
            // Adding twice tickCount keeps the value non-negative before the modulo. The tick at
            // frame gets 0 and full alpha, and the tick after it is the faintest, at 24 of 255
            // with 11 ticks.
            final int n = (this.frame + this.tickCount * 2 - i) % this.tickCount;
            // Tick 0 points straight up and higher indices go clockwise on screen; each line runs
            // from the radius inward to half of it.
            final float n2 = (float) -Math.cos(6.283185307179586 * i / this.tickCount);
            final float n3 = (float) Math.sin(6.283185307179586 * i / this.tickCount);
            this.tickPaint.setAlpha(255 - 255 * n / this.tickCount);
            canvas.drawLine(bounds.centerX() + min * n3, bounds.centerY() + min * n2, bounds.centerX() + n3 * (min / 2.0f), bounds.centerY() + n2 * (min / 2.0f), this.tickPaint);
        }
        this.frame = (this.frame + 1) % this.tickCount;
    }

    @Override
    public final void run() {
        this.host.invalidate();
    }

    static {
        LoadingSpinnerDrawable.baseSizeDp = 6;
    }
}
