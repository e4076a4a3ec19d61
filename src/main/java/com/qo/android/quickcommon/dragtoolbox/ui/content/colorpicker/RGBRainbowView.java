/*
 * Paints a hue gradient across the width and a white-to-clear-to-black gradient down over it. On
 * each touch, colorAt computes the colour at the finger from the same geometry and shows it on the
 * colour button. Only when the finger lifts are the colour's red, green and blue sent to every
 * ColorChangeListener in the set.
 */
package com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.qo.android.quickcommon.ui.RectangularColorButton;

import java.util.HashSet;
import java.util.Iterator;

import unnamed.ColorChangeListener;

/**
 * A rainbow to pick any colour from: the hue runs from left to right, and from top to bottom the
 * colour goes from white through the full hue to black. Dragging shows the colour under the finger
 * in the colour button; lifting the finger hands it to the listeners.
 */
public class RGBRainbowView extends View {
    /**
     * Seven stops with red at both ends, so the hue wraps around across the width.
     */
    private static final int[] HUES = { Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA,
        Color.RED };
    private final HashSet colorSet;
    private final Paint huePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private RectangularColorButton colorButton;

    public RGBRainbowView(Context context, HashSet colorSet) {
        super(context);
        this.colorSet = colorSet;
    }

    public final void setColorButton(RectangularColorButton colorButton) {
        this.colorButton = colorButton;
    }

    public final void setColor(int color) {
        // Until a colour button is set, colours are computed but shown nowhere.
        if (colorButton != null) {
            colorButton.onSwatchSelected(color);
        }
    }

    /**
     * The colour drawn at a point of a rainbow of the given size.
     */
    public static int colorAt(float x, float y, int width, int height) {
        // Both coordinates are clamped to the view, so a drag past an edge picks the edge colour.
        float hue = 360.0f * Math.max(0.0f, Math.min(x / width, 1.0f));
        float shade = Math.max(0.0f, Math.min(y / height, 1.0f));
        // HSV takes hues in [0, 360); the right edge's 360 is folded back to 0.
        int pure = Color.HSVToColor(new float[] { hue == 360.0f ? 0.0f : hue, 1.0f, 1.0f });
        // Top half blends white into the pure hue, bottom half blends the hue into black. At x =
        // width/2 and y = height/4, the hue is 180 (cyan 0,255,255) and the amount is 0.5, giving
        // 128,255,255.
        if (shade < 0.5f) {
            return blend(Color.WHITE, pure, shade * 2.0f);
        }
        return blend(pure, Color.BLACK, (shade - 0.5f) * 2.0f);
    }

    private static int blend(int from, int to, float amount) {
        // Linear per-channel blend, rounded: amount 0 gives from and 1 gives to, and the result is
        // always opaque.
        return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * amount),
            Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * amount),
            Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * amount));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradients depend on the size, so they are rebuilt here; before the first layout the
        // paints have no shader.
        huePaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
        shadePaint.setShader(new LinearGradient(0, 0, 0, h, new int[] { Color.WHITE, Color.TRANSPARENT, Color.BLACK },
            new float[] { 0.0f, 0.5f, 1.0f }, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
        // The shade layer is drawn over the hue layer, so the middle row shows the pure hues.
        canvas.drawRect(0, 0, getWidth(), getHeight(), shadePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false makes a view with no size yet ignore the gesture and keeps colorAt from
        // dividing by a zero size.
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        int color = colorAt(event.getX(), event.getY(), getWidth(), getHeight());
        setColor(color);
        // Moves only update the button; the listeners hear the colour once, on lift, without
        // alpha.
        if (event.getAction() == MotionEvent.ACTION_UP && colorSet != null) {
            for (Iterator iterator = colorSet.iterator(); iterator.hasNext();) {
                ((ColorChangeListener) iterator.next()).onColorChanged(Color.red(color), Color.green(color), Color.blue(color));
            }
        }
        // Returning true keeps the later moves and the lift coming to this view.
        return true;
    }
}
