/*
 * Base of every drawable display-list element: subclasses supply draw and may override countItems,
 * memoryUsage and release, while the shared fields carry bounds, colour and clipping. Alpha and
 * blend mode live in an Attributes object that is created only once a value differs from opaque
 * and normal, so most elements carry none. setupPaint turns those attributes into Android paint
 * settings at draw time, and deviceRect maps bounds through the painter's scale and offset.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.Vector;

/**
 * One element of a page's display list (text run, path, image or group), in device units: its
 * bounds, colour, clip, and how it blends with what is under it.
 */
public abstract class BorderStyle2 {
    public Rect3 bounds;
    public int color;
    public Rect3 clipRect;
    public Path clipPath;
    /** Elements a transparency group left to clip this one with. */
    Vector clips;
    /** Bits: 1 a path painted from a clip, 2 invisible text, 4 fill and 8 stroke that mark nothing. */
    public int flags;
    /** Alpha and blend mode, when they are not opaque and normal. */
    public Attributes viewAttrs;
    /**
     * An ordering value that is set and read only within the package; nothing in this class acts
     * on it.
     */
    private int priority;
    private int objNumber;

    /** Alpha (0 transparent to 255 opaque) and blend mode (0 normal, 1 multiply, ...). */
    public static final class Attributes {
        /**
         * Starts opaque, so a freshly created Attributes changes nothing until a value is stored
         * in it.
         */
        public int alpha = 255;
        public int mode;
    }

    /**
     * Stores the references as given; alpha and blend mode start absent, which reads as opaque and
     * normal.
     */
    protected BorderStyle2(Rect3 bounds, int color, Rect3 clipRect, Path clipPath, Vector clips) {
        this.bounds = bounds;
        this.color = color;
        this.clipRect = clipRect;
        this.clipPath = clipPath;
        this.clips = clips;
    }

    /** Draws the element onto the painter's canvas, scaled to it. */
    public abstract void draw(ContentPainter painter);

    /** The elements this one stands for (a group counts its children). */
    public int countItems() {
        return 1;
    }

    /** The number of the annotation object this element draws, or 0. */
    public final int getId() {
        return objNumber;
    }

    public final void setObjNumber(int objNumber) {
        this.objNumber = objNumber;
    }

    /** Bytes the element holds, for the page cache's budget. */
    public int memoryUsage() {
        return 64;
    }

    /** Frees what the element holds (bitmaps). */
    public void release() {
    }

    final void setPriority(int priority) {
        this.priority = priority;
    }

    final int getPriority() {
        return priority;
    }

    /**
     * Creates the attributes on first need and keeps them; every later call returns the same
     * object.
     */
    private Attributes attributes() {
        if (viewAttrs == null) {
            viewAttrs = new Attributes();
        }
        return viewAttrs;
    }

    /** Alpha from 0 to 1. */
    public final void setAlpha(double alpha) {
        // The input is clamped to 0..1 before scaling: 0.5 gives round(127.5) = 128, and 1.7 gives
        // 255.
        int a = (int) Math.round(Math.max(0, Math.min(1, alpha)) * 255);
        // Opaque with no attributes stores nothing; once attributes exist, the value is always
        // written, so an element can go back to 255.
        if (a != 255 || viewAttrs != null) {
            attributes().alpha = a;
        }
    }

    /** Scales the alpha by factor. */
    public final void scale(double factor) {
        // Example: a stored alpha of 128 and factor 0.5 give 128/255*0.5 = 0.251, which is stored
        // as 64; with no attributes the base is 1.
        setAlpha((viewAttrs != null ? viewAttrs.alpha / 255.0 : 1) * factor);
    }

    public final void setBlendMode(int mode) {
        // Normal mode (0) allocates nothing unless attributes already exist.
        if (mode != 0 || viewAttrs != null) {
            attributes().mode = mode;
        }
    }

    public final int getBlendMode() {
        return viewAttrs != null ? viewAttrs.mode : 0;
    }

    final boolean hasAlpha() {
        return viewAttrs != null && viewAttrs.alpha != 255;
    }

    /** True when the group must be drawn apart and then blended onto the page. */
    final boolean needsIsolation() {
        // A non-opaque alpha or any blend mode other than 0 forces isolation; an Attributes object
        // holding 255 and 0 does not.
        return hasAlpha() || getBlendMode() != 0;
    }

    /** The element's bounds in canvas pixels. */
    final android.graphics.RectF deviceRect(Rect3 r, ContentPainter painter) {
        // Float division, so scaleNum 3 over scaleDen 2 gives 1.5, and x 10 then maps to 15 plus
        // offsetX.
        float scale = painter.scaleNum / (float) painter.scaleDen;
        return new android.graphics.RectF(r.x * scale + painter.offsetX, r.y * scale + painter.offsetY,
                (r.x + r.width) * scale + painter.offsetX, (r.y + r.height) * scale + painter.offsetY);
    }

    final void setClipList(Vector clips) {
        this.clips = clips;
    }

    final Vector getOverlayItems() {
        return clips;
    }

    public final void addFlag(char flag) {
        // The char is widened to int and ORed in, so flags only accumulate; nothing here clears
        // them.
        flags |= flag;
    }

    final boolean hasFlag(char flag) {
        // Given several bits at once, this is true when any one of them is set.
        return (flags & flag) != 0;
    }

    /** Sets the paint's alpha and blend mode from the element's. */
    final void setupPaint(Paint paint, ContentPainter painter) {
        // Without attributes only the transfer mode is reset; the paint's alpha stays as the
        // caller left it.
        if (viewAttrs == null) {
            paint.setXfermode(null);
            return;
        }
        paint.setAlpha(viewAttrs.alpha);
        PorterDuff.Mode mode;
        switch (viewAttrs.mode) {
            case 1: mode = PorterDuff.Mode.MULTIPLY; break;
            case 2: mode = PorterDuff.Mode.SCREEN; break;
            case 3: mode = PorterDuff.Mode.OVERLAY; break;
            case 4: mode = PorterDuff.Mode.DARKEN; break;
            case 5: mode = PorterDuff.Mode.LIGHTEN; break;
            // Code 0 and any code above 5 give a null transfer mode, the paint's default drawing.
            default: mode = null; break;
        }
        paint.setXfermode(mode != null ? new PorterDuffXfermode(mode) : null);
    }
}
