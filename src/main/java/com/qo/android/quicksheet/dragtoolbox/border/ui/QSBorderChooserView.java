/*
 * Keeps six Border records keyed by side code in a LinkedHashMap whose insertion order (7, 11, 13,
 * 17, 23, 29) fixes both the drawing order and which strip wins a tap where strips overlap.
 * onSizeChanged lays out a touch strip per side, onDraw draws a line along each strip, and
 * onTouchEvent toggles the tapped side and then hands it to the border controller. The pen fields
 * are set from outside, for example by QSBorderSpinner through setBorderStyle, and are read on
 * every tap or bulk action. Inner lines are drawn, set and hit only while mode is 1.
 */
package com.qo.android.quicksheet.dragtoolbox.border.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import unnamed.Border;
import unnamed.BorderController;
import unnamed.BorderEdge;
import unnamed.BorderHandlerHolder;
import unnamed.BorderPanelView;
import unnamed.ChooserRefreshTask;

/**
 * The border panel's picture of the selection: a square of four cells whose outer sides (codes 7
 * top, 11 bottom, 13 left, 17 right) and inner lines (23 horizontal, 29 vertical) show the borders
 * the selection has. A tap on a side gives that side the panel's pen (style and colour), or takes
 * it off when it has that pen already, and applies the change to the selection. Inner lines take
 * part only in mode 1 (a selection of more than one cell).
 */
public class QSBorderChooserView extends View {
    /**
     * The chooser built most recently; refreshState redraws only this one, and it stays null until
     * a chooser has been constructed.
     */
    private static QSBorderChooserView shown;
    private final Map borders = new LinkedHashMap();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BorderHandlerHolder holder;
    private int mode;
    /**
     * Pen used by taps and by the bulk actions; it starts as style 1 in opaque black.
     */
    private int penStyle = 1;
    private int penColor = Color.BLACK;

    public QSBorderChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every Border starts with an empty Rect, and onSizeChanged fills these before any tap can
        // hit one.
        int[] codes = { 7, 11, 13, 17, 23, 29 };
        for (int i = 0; i < codes.length; i++) {
            Border border = new Border(this, (byte) 0);
            border.bounds = new Rect();
            borders.put(Integer.valueOf(codes[i]), border);
        }
        shown = this;
    }

    public final void setBorderHandler(BorderHandlerHolder borderHandler) {
        holder = borderHandler;
    }

    public final void setBorderColor(int color) {
        penColor = color;
    }

    public final void setBorderStyle(int style) {
        penStyle = style;
    }

    public final void setMode(int newMode) {
        mode = newMode;
    }

    /** Shows the selection's borders: the mode, then the styles and colours by side code. */
    public final void setBorderData(int newMode, Map styles, Map colors) {
        // The change is queued with post and takes effect later on the UI thread, not before this
        // call returns.
        post(new ChooserRefreshTask(this, newMode, styles, colors));
    }

    /**
     * Sets every side, inner ones included, to style 0 and colour 0, which onDraw shows as the
     * dashed grey placeholder; it does not redraw, so refreshState or invalidate must follow.
     */
    public static void resetBorders(QSBorderChooserView chooser) {
        for (Iterator it = chooser.borders.values().iterator(); it.hasNext();) {
            ((Border) it.next()).update(Integer.valueOf(0), Integer.valueOf(0));
        }
    }

    /**
     * Takes each side's style and colour from the two maps by its Integer code; like resetBorders
     * it does not redraw.
     */
    public static void applyBorders(QSBorderChooserView chooser, Map styles, Map colors) {
        for (Iterator it = chooser.borders.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            ((Border) entry.getValue()).update((Integer) styles.get(entry.getKey()), (Integer) colors.get(entry.getKey()));
        }
    }

    /** Redraws the chooser on screen with the borders it holds now. */
    public static void refreshState() {
        if (shown != null) {
            shown.invalidate();
        }
    }

    /**
     * Outer sides are codes 7 to 17 and inner ones 23 to 29; clearBorders spans the whole range
     * with style 0 and keeps the current pen colour.
     */
    public final void selectOuterBorders() {
        setPen(7, 17, penStyle);
    }

    public final void selectInnerBorders() {
        setPen(23, 29, penStyle);
    }

    public final void clearBorders() {
        setPen(7, 29, 0);
    }

    /**
     * Updates every side whose code lies in fromCode..toCode, skipping inner lines unless mode is
     * 1, and then redraws; it never calls the controller, so the selection itself is left
     * unchanged.
     */
    private void setPen(int fromCode, int toCode, int style) {
        for (Iterator it = borders.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            int code = ((Integer) entry.getKey()).intValue();
            if (code >= fromCode && code <= toCode && (code < 23 || mode == 1)) {
                ((Border) entry.getValue()).update(Integer.valueOf(style), Integer.valueOf(penColor));
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example for a 400 x 300 view: side is 225, left 87, top 37 and grip max(6, 22) = 22, so
        // the top strip runs from 87,15 to 312,59, a band 44 px thick centred on the top line.
        int side = Math.min(w, h) * 3 / 4;
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        // grip is half a strip's thickness; its minimum of 6 px keeps small views tappable.
        int grip = Math.max(6, side / 10);
        bounds(7).set(left, top - grip, left + side, top + grip);
        bounds(11).set(left, top + side - grip, left + side, top + side + grip);
        bounds(13).set(left - grip, top, left + grip, top + side);
        bounds(17).set(left + side - grip, top, left + side + grip, top + side);
        // Inner strips stop grip short of each outer side. Where strips cross, the earlier code in
        // map order takes the tap: at the corners top or bottom wins over left or right, and at
        // the centre 23 wins over 29.
        bounds(23).set(left + grip, top + side / 2 - grip, left + side - grip, top + side / 2 + grip);
        bounds(29).set(left + side / 2 - grip, top + grip, left + side / 2 + grip, top + side - grip);
    }

    private Rect bounds(int code) {
        return ((Border) borders.get(Integer.valueOf(code))).bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        for (Iterator it = borders.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            Border border = (Border) entry.getValue();
            boolean inner = ((Integer) entry.getKey()).intValue() >= 23;
            if (inner && mode != 1) {
                continue;
            }
            // A side with a style gets a solid line in its own colour, forced fully opaque, with a
            // width of 3 times the density for styles 2 and 5 and 1.5 times for the others. Style
            // 0 or below draws a thin dashed light grey placeholder.
            if (border.style > 0) {
                paint.setPathEffect(null);
                paint.setColor(border.color | 0xFF000000);
                paint.setStrokeWidth(density * (border.style == 2 || border.style == 5 ? 3 : 1.5f));
            } else {
                paint.setPathEffect(new DashPathEffect(new float[] { 4 * density, 4 * density }, 0));
                paint.setColor(Color.LTGRAY);
                paint.setStrokeWidth(density);
            }
            Rect r = border.bounds;
            // Once side exceeds 24 px every strip is longer than it is thick, so the line runs
            // along the strip's long axis through its centre.
            if (r.width() > r.height()) {
                canvas.drawLine(r.left, r.centerY(), r.right, r.centerY(), paint);
            } else {
                canvas.drawLine(r.centerX(), r.top, r.centerX(), r.bottom, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed so that the view keeps receiving the gesture after ACTION_DOWN;
        // only ACTION_UP acts, so one tap changes at most one side.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        for (Iterator it = borders.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            int code = ((Integer) entry.getKey()).intValue();
            Border border = (Border) entry.getValue();
            // Only the first strip in map order that contains the lift point is used.
            if ((code < 23 || mode == 1) && border.bounds.contains((int) event.getX(), (int) event.getY())) {
                // Toggle: a side already in the pen's style and colour is cleared to style 0, and
                // any other side takes the pen. With pen 1 black, a side at 1 black goes to 0 and
                // a side at 2 black goes to 1.
                boolean same = border.style == penStyle && border.color == penColor;
                border.update(Integer.valueOf(same ? 0 : penStyle), Integer.valueOf(penColor));
                invalidate();
                // The redraw is requested before the controller is reached, so the chooser shows
                // the tap even when no holder or matching edge exists.
                applyToSelection(code, border);
                return true;
            }
        }
        return true;
    }

    /** Gives the selection's border on that side the chooser's border, as one recorded change. */
    private void applyToSelection(int code, Border border) {
        // Without a holder only the chooser's picture changes.
        if (holder == null) {
            return;
        }
        BorderController controller = BorderPanelView.getController(holder.handler);
        Set selection = controller.model.scrollHandler.getBorders();
        // findBorder matches the side code to an edge of the selection; if there is no selection
        // set or no matching edge, nothing is applied.
        BorderEdge edge = selection == null ? null : BorderController.findBorder(selection, code);
        if (edge != null) {
            // The edge takes the side's new style and colour, including style 0 when the tap
            // cleared it, and goes to applySet as a one-element set.
            edge.set(border.style, border.color);
            Set changed = new HashSet();
            changed.add(edge);
            controller.applySet(changed);
        }
    }
}
