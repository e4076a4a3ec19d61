/*
 * Draws an inline picture inside text at a zoom scale, applying rotation, crop and an optional
 * border. When no drawable is available it draws a placeholder box with a loading text or a red
 * cross. The drawable is held through a soft reference backed by the shared bitmap cache keyed by
 * the picture. A state field moves between NONE, SCALED, LOADED and FAILED. draw calls
 * loadDrawable, which returns the cached drawable, creates one synchronously, or queues a
 * DrawableLoader when the page is visible; results come back through setSpanDrawable. setScale
 * resets the state so the next draw loads again. Sizes divide by 12700, the number of English
 * Metric Units per point.
 */
package com.qo.android.quickword;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.text.TextPaint;

import com.qo.android.quickword.threads.ThreadHolder;
import com.qo.android.spans.QOMeasurableSpanInterface;

import java.lang.ref.SoftReference;

import org.apache.poi.xwpf.usermodel.XPicture;

import unnamed.DrawableLoader;
import unnamed.PageVisibilityChecker;
import unnamed.RunUtils;
import unnamed.ImageLoader;
import unnamed.InlineDrawable;
import unnamed.AppLog;
import unnamed.HyperlinkInfo;
import unnamed.LinkTarget;
import unnamed.ResourceIds;

public class QWImageSpan
    implements 
        QOMeasurableSpanInterface,
        InlineDrawable
{

    private static final long serialVersionUID = 346432652631L;
    /**
     * Soft reference so the drawable can be reclaimed under memory pressure; getCachedDrawable
     * falls back to the bitmap cache when it has been cleared.
     */
    private SoftReference drawableRef;
    private final PageVisibilityChecker backgroundLoadingListener;


    private Drawable loadDrawable(float x, float yBaseline, float maxHeight)
    {
        // Compares against the previous draw position. The first draw starts from -1, so it only
        // counts as the same location if drawn at -1.
        boolean isSameLocation = x == this.lastX && yBaseline == this.lastYBaseline;
        this.lastX = x;
        this.lastYBaseline = yBaseline;

        Drawable drawable = null;

        // FAILED is never retried here. setScale keeps FAILED, and resetState is the shown way
        // back to NONE.
        if (this.state == QWImageSpan.FAILED) {
            return null;
        }
        else {

            boolean pageVisible = Quickword.getInstance().getPageControl().isIdle(System.currentTimeMillis());
            // Creation is synchronous when the span was LOADED, drawn twice at the same spot and
            // the page control is idle, or when RunUtils is disabled. The LOADED branch below
            // returns early unless its cached drawable is gone.
            boolean screenRendering = (this.state == QWImageSpan.LOADED && isSameLocation && pageVisible) || !RunUtils.isEnabled();

            // if load the cached drawable
            if (this.state == QWImageSpan.LOADED) {
                drawable = getCachedDrawable();

                if (drawable != null) {
                    return drawable;
                }
                else {
                    this.state = QWImageSpan.NONE;
                }
            }

            // if render to screen
            if (screenRendering) {
                // SCALED is set before creation. setDrawable promotes it to LOADED only if the
                // requested scale matches the span scale.
                this.state = QWImageSpan.SCALED; // mark as temporary
                                                 // drawable

                drawable = createDrawable(maxHeight);
                // maxHeight here is the scale that draw passes in, compared by setDrawable against
                // this.scale.
                setDrawable(drawable, maxHeight);
            }
            else {

                // if no image loading is in progress and page visible
                if (this.state == QWImageSpan.NONE) {
                    this.state = QWImageSpan.SCALED;

                    long timestamp = System.currentTimeMillis();

                    // When the page is not visible the state goes back to NONE, so a later draw
                    // tries again.
                    if (this.backgroundLoadingListener.isPageVisible(timestamp)) {
                        // put image loading in the queue
                        DrawableLoader drawableLoader = new DrawableLoader(this, timestamp, this, maxHeight);
                        ThreadHolder.INSTANCE.postAtFront(drawableLoader);
                    }
                    else {
                        /*
                         * Syn block introduced to synchronize the state
                         * variable of QWImageSpan
                         */
                        synchronized (this) {
                            this.state = QWImageSpan.NONE;
                        }
                    }

                    // Returns any drawable still cached; null leads draw to paint the loading
                    // placeholder.
                    drawable = getCachedDrawable();

                    if (drawable != null) {
                        return drawable;
                    }
                }
            }
        }

        return drawable;
    }

    private void drawPlaceholderBox(Canvas canvas, float boxW, float boxH)
    {
        // Light gray fill with a dark gray outline; the shared paint is left in STROKE style for
        // the cross drawn afterwards.
        this.paint.setColor(Color.LTGRAY);
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, boxW, boxH, this.paint);
        this.paint.setColor(Color.DKGRAY);
        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0, 0, boxW, boxH, this.paint);
    }

    private void setDrawable(Drawable drawable, float requestedZoomScale)
    {
        if (drawable != null) {
            RunUtils.isSupported();
            this.drawableRef = new SoftReference(drawable);
            // Both scales at 1 or above also count as a match. Example: span scale 2 and requested
            // 1.5 gives LOADED; span scale 0.5 and requested 1 keeps the current state.
            boolean requestSizeMatchesDrawnSize = this.scale >= 1 && requestedZoomScale >= 1;
            if (requestedZoomScale == this.scale || requestSizeMatchesDrawnSize) {
                this.state = LOADED;
            }
        }
        else {
            // A null drawable marks the span FAILED, and loadDrawable then stops trying.
            this.state = FAILED;
        }
    }

    private Drawable getCachedDrawable()
    {

        // Soft reference first; the shared bitmap cache is consulted and refills the reference
        // only when RunUtils is enabled.
        Drawable drawable = (Drawable)this.drawableRef.get();

        if (drawable == null && RunUtils.isEnabled()) {
            RunUtils.isSupported();
            drawable = (Drawable)ImageLoader.bitmapCache.get(this.xPicture);
            if (drawable != null) {
                this.drawableRef = new SoftReference(drawable);
                return drawable;
            }
        }

        return drawable;
    }

    /**
     * @return the scaled image width taking dpi and scale into account
     */
    private int getScaledWidth()
    {
        // Unrotated size of the full uncropped image at the current scale, unlike getWidth, which
        // uses the rotated bounding box.
        return (int)(getBaseWidth() * this.scale);
    }

    /**
     * @return the scaled image height taking dpi and scale into account
     */
    private int getScaledHeight()
    {
        return (int)(getBaseHeight() * this.scale);
    }

    private int getUnscaledHeight()
    {
        // Sizes are truncated to whole points before rotation. The angle comes from getShapeMargin
        // in degrees. Example: 100x50 pt at 30 degrees gives 50*0.866 + 100*0.5 = 93.3, returned
        // as 93.
        int pointWidth = (int)(this.xPicture.getWidth() / 12700.0F);
        int pointHeight = (int)(this.xPicture.getHeight() / 12700.0F);

        // height of the bounding box of the rotated picture
        double angleRadians = Math.toRadians(this.xPicture.getShapeMargin());
        double transformedHeight = pointHeight * Math.abs(Math.cos(angleRadians)) + pointWidth * Math.abs(Math.sin(angleRadians));

        return (int)transformedHeight;
    }

    private float getBaseWidth()
    {
        // Divides by the fraction left after left and right crops, to get the full image width.
        // Example: 100 pt with crops of 20000 each gives 100/0.6 = 166.67; draw multiplies by 0.6
        // again to get 100 visible.
        float width = (int)(this.xPicture.getWidth() / 12700.0F);
        width = width / getHorizontalScale();
        return width;
    }

    private float getBaseHeight()
    {
        float height = (int)(this.xPicture.getHeight() / 12700.0F);
        height = height / getVerticalScale();
        return height;
    }

    private float getBorderWidth()
    {
        // Line width goes from EMU to points and is then scaled; results of 1 or less become 0.
        // Example: 25400 EMU at scale 0.4 gives 0.8, so no border.
        float width = 0;
        if (this.xPicture.getShapeProperties().getLine() != null) {
            width = this.xPicture.getShapeProperties().getLine().getWidth();
            width = width / 12700.0F * this.scale;
            // QuickWord does not draw border if the line
            // width <= 1
            if (width <= 1)
                width = 0;
        }

        return width;
    }

    /**
     * @param dim - the dimension to return the scaled height for
     * @return the rotated image height multiplied by dim
     */
    public final int getBoundsHeightForScale(float dim)
    {
        // dim multiplies the rotated bounding height in whole points, ignoring this.scale.
        return (int)(getUnscaledHeight() * dim);
    }

    /**
     * @param dim - the dimension to return the scaled width for
     * @return the rotated image width multiplied by dim
     */
    public final int getBoundsWidthForScale(float dim)
    {
        return (int)(getUnscaledWidth() * dim);
    }

    /**
     * @return the scaled image width taking dpi and scale into account
     */
    @Override
    public final int getWidth()
    {
        // Rotated bounding width at the current scale; draw returns this as the horizontal space
        // the span occupies.
        return (int)(getUnscaledWidth() * this.scale);
    }

    /**
     * @return the scaled image height taking dpi and scale into account
     */
    @Override
    public final int getHeight()
    {
        return (int)(getUnscaledHeight() * this.scale);
    }

    public final int getUnscaledWidth()
    {
        int pointWidth = (int)(this.xPicture.getWidth() / 12700.0F);
        int pointHeight = (int)(this.xPicture.getHeight() / 12700.0F);

        // width of the bounding box of the rotated picture
        double angleRadians = Math.toRadians(this.xPicture.getShapeMargin());
        double transformedWidth = pointWidth * Math.abs(Math.cos(angleRadians)) + pointHeight * Math.abs(Math.sin(angleRadians));

        return (int)transformedWidth;
    }

    public final float getBaseWidthForScale(float dim)
    {
        return getBaseWidth() * dim;
    }

    public final float getVerticalScale()
    {
        // Fraction of the image height that remains after the top and bottom crops, where 100000
        // stands for the whole height.
        float verticalScale = 1 - (this.xPicture.getBlipTop() + this.xPicture.getBlipBottom()) / QWImageSpan.PERCENT;

        return verticalScale;
    }

    public final float getHorizontalScale()
    {
        float horizontalScale = 1 - (this.xPicture.getBlipLeft() + this.xPicture.getBlipRight()) / QWImageSpan.PERCENT;

        return horizontalScale;
    }

    public final float getBaseHeightForScale(float dim)
    {
        return getBaseHeight() * dim;
    }

    public final Drawable createDrawable(float rscale)
    {
        // Built at the uncropped base size, with rscale passed to the loader.
        return ImageLoader.createDrawable(this.xPicture, this.xPicture.getImagePath(), getBaseWidth(), getBaseHeight(), rscale);
    }

    /**
     * Null when the picture has no anchor or the anchor has no start reference.
     */
    public final String getFirstLabel()
    {
        LinkTarget target = null;

        HyperlinkInfo anchor = this.xPicture.getAnchor();
        if (anchor != null) {
            target = anchor.startRef;
        }
        return (target != null) ? target.name : null;
    }

    public final String getSecondLabel()
    {
        LinkTarget target = null;

        HyperlinkInfo anchor = this.xPicture.getAnchor();
        if (anchor != null) {
            target = anchor.endRef;
        }
        return (target != null) ? target.name : null;
    }

    public final String getLabel()
    {
        HyperlinkInfo anchor = this.xPicture.getAnchor();
        return (anchor != null) ? anchor.instruction : null;
    }

    /**
     * Start reference id converted from EMU and truncated to whole points; 0 when the anchor, the
     * reference or its id is missing.
     */
    public final float getFirstDimension()
    {
        LinkTarget target = null;
        float width = 0;
        HyperlinkInfo anchor = this.xPicture.getAnchor();
        if (anchor != null) {
            target = anchor.startRef;
        }

        if (target != null && target.id != null) {
            width = (int)(target.id.intValue() / 12700.0F);
        }
        return width;
    }

    public final float getSecondDimension()
    {
        LinkTarget target = null;
        float height = 0;
        HyperlinkInfo anchor = this.xPicture.getAnchor();
        if (anchor != null) {
            target = anchor.endRef;
        }

        if (target != null && target.id != null) {
            height = (int)(target.id.intValue() / 12700.0F);
        }

        return height;
    }

    public final boolean hasBothLabels()
    {
        HyperlinkInfo anchor = this.xPicture.getAnchor();
        LinkTarget start = null;
        LinkTarget end = null;

        if (anchor != null) {
            start = anchor.startRef;
        }
        if (anchor != null) {
            end = anchor.endRef;
        }

        return start != null && end != null;
    }

    public final boolean hasFlag()
    {
        HyperlinkInfo anchor = this.xPicture.getAnchor();
        return (anchor != null) ? anchor.dirty : false;
    }

    /**
     * Object.clone gives a shallow copy, so drawableRef and both paints are shared with the
     * original. Copying the cached drawable under the new picture key lets the clone draw without
     * loading. If cloning throws, the exception is logged and null is returned.
     */
    public final Object cloneWithPicture(XPicture xPicture)
    {
        QWImageSpan imageSpan = null;
        try {
            imageSpan = (QWImageSpan)super.clone();
            imageSpan.xPicture = xPicture;

            if (this.xPicture != null) {
                XPicture copy = imageSpan.xPicture;
                if (this.xPicture != null) {
                    Drawable cachedDrawable = (Drawable)ImageLoader.bitmapCache.get(this.xPicture);
                    if (cachedDrawable != null) {
                        ImageLoader.bitmapCache.put(copy, cachedDrawable);
                    }

                }
            }
        }
        catch (CloneNotSupportedException e) {
            AppLog.logException(e);
        }

        return imageSpan;
    }

    /**
     * Builds a resized, rotated copy from an existing span. The picture is copied before width,
     * height and rotation change, so the source span keeps its picture. The state is LOADED at
     * once even for a null drawable; loadDrawable then resets it to NONE on a cache miss.
     */
    public QWImageSpan(QWImageSpan span, float hScale, float vScale, int rotation, Drawable drawable)
    {
        this(span.xPicture.copy(), span.scale, span.backgroundLoadingListener);
        this.xPicture.setWidth((int)(this.xPicture.getWidth() * hScale));
        this.xPicture.setHeight((int)(this.xPicture.getHeight() * vScale));
        this.xPicture.setRotation(rotation);
        if (drawable != null) {
            drawable.setBounds(0, 0, getScaledWidth(), getScaledHeight());
        }
        this.drawableRef = new SoftReference(drawable);

        this.state = QWImageSpan.LOADED;

        if (RunUtils.isEnabled()) {
            RunUtils.isSupported();
            ImageLoader.bitmapCache.put(this.xPicture, drawable);

        }
    }

    @Override
    public Object clone()
    {
        return cloneWithPicture(this.xPicture.copy());
    }

    public final void setScale(float rscale)
    {
        // Only a real change resets NONE-pending work; FAILED stays FAILED. Locking on the span
        // serialises this with draw and getDrawable.
        if (rscale != this.scale) {
            /*
             * Syn block introduced to synchronize the state variable of
             * QWImageSpan
             */
            synchronized (this) {
                this.scale = rscale;
                if (this.state != QWImageSpan.FAILED) {
                    this.state = QWImageSpan.NONE;
                }
            }
        }
    }

    @Override
    public final int draw(Canvas canvas, float x, float yBaseline, float maxHeight)
    {
        /*
         * Syn block introduced to synchronize the state variable of QWImageSpan
         */
        synchronized (this) {

            // The span scale is passed as the requested scale; the maxHeight argument of draw only
            // sets the loading text size.
            Drawable drawable = loadDrawable(x, yBaseline, this.scale);

            int saved = canvas.save();

            // Visible (cropped) size: base size times scale times the fraction that remains after
            // cropping.
            float scaledWidth = getScaledWidth() * getHorizontalScale();
            float scaledHeight = getScaledHeight() * getVerticalScale();

            // move to position
            canvas.translate((int)this.lastX, this.lastYBaseline - scaledHeight);

            // adjust X for rotation :
            canvas.translate((getWidth() - scaledWidth) / 2.0f, -(getHeight() - scaledHeight) / 2.0f);

            int rotationAngle = this.xPicture.getShapeMargin();

            if (rotationAngle != 0) {
                // Rotates about the centre of the visible image.
                canvas.rotate(rotationAngle, scaledWidth / 2.0f, scaledHeight / 2.0f);
            }

            // crop
            float top = getCropLeft();
            float left = getCropTop();
            float bottom = getCropRight();
            float right = getCropBottom();

            // All crops zero means no translate or clip is needed.
            if (top != 0 || left != 0 || bottom != 0 || right != 0) {
                top *= getScaledWidth();
                left *= getScaledHeight();
                right = (1 - right) * getScaledHeight();
                bottom = (1 - bottom) * getScaledWidth();
                canvas.translate(-top, -left);
                canvas.clipRect(top, left, bottom, right);
            }
            if (drawable != null) {
                if (RunUtils.isEnabled()) {
                    RunUtils.isSupported();
                    // Keeps the shared cache filled on every draw, so getCachedDrawable can
                    // recover the drawable after the soft reference is cleared.
                    ImageLoader.bitmapCache.put(this.xPicture, drawable);

                }
                if (this.xPicture.getShapeProperties().getLine() != null) {
                    float borderWidth = getBorderWidth();
                    int scaledWidth1 = getScaledWidth();
                    int scaledHeight1 = getScaledHeight();
                    if (this.borderPaint == null) {
                        this.borderPaint = new Paint();
                        this.borderPaint.setAntiAlias(true);
                        this.borderPaint.setStyle(Paint.Style.STROKE);
                    }
                    this.borderPaint.setStrokeWidth(borderWidth);
                    // Alpha is forced to 255; only the RGB channels of the line colour are used.
                    this.borderPaint.setColor(this.xPicture.getShapeProperties().getLine() == null ? Color.WHITE : Color.argb(
                        255,
                        Color.red(this.xPicture.getShapeProperties().getLine().getColor()),
                        Color.green(this.xPicture.getShapeProperties().getLine().getColor()),
                        Color.blue(this.xPicture.getShapeProperties().getLine().getColor()) ));
                    // Each edge is inset by half the stroke width, so the whole stroke stays
                    // inside the image rectangle.
                    canvas.drawLine(0, 0 + borderWidth / 2.0f, scaledWidth1, 0 + borderWidth / 2.0f, this.borderPaint);
                    canvas.drawLine(scaledWidth1 - borderWidth / 2.0f, 0, scaledWidth1 - borderWidth / 2.0f, scaledHeight1, this.borderPaint);
                    canvas.drawLine(0, scaledHeight1 - borderWidth / 2.0f, scaledWidth1, scaledHeight1 - borderWidth / 2.0f, this.borderPaint);
                    canvas.drawLine(0 + borderWidth / 2.0f, 0, 0 + borderWidth / 2.0f, scaledHeight1, this.borderPaint);
                }
                int offset = (int)getBorderWidth();
                // The image is inset by the truncated border width on every side, so it does not
                // overlap the border.
                drawable.setBounds(offset, offset, getScaledWidth() - offset, getScaledHeight() - offset);

                // draw the final image on the canvas
                if ( !(drawable instanceof PictureDrawable)) {
                    drawable.draw(canvas);
                }
                else {
                    canvas.drawPicture(( (PictureDrawable)drawable).getPicture(), drawable.getBounds());
                }
            }
            else {
                // no drawable: draw a placeholder box with a loading text
                // or an error mark
                switch (this.state) {
                    case QWImageSpan.FAILED : {
                        float boxW = getScaledWidth();
                        float boxH = getScaledHeight();
                        drawPlaceholderBox(canvas, boxW, boxH);

                        this.paint.setColor(Color.RED);
                        float size = 20;
                        // The cross is 20 px unless the box is smaller than 25 in either side;
                        // then it is half the smaller side. Example: box 30x16 gives size 8 and a
                        // cross spanning x 22..28, y 2..8.
                        if (boxW - 4 - 1 < size || boxH - 4 - 1 < size) {
                            if (boxW < boxH) {
                                size = boxW / 2;
                            }
                            else {
                                size = boxH / 2;
                            }
                        }
                        canvas.drawLine(boxW - size, size, boxW - size / 4, size / 4, this.paint);
                        canvas.drawLine(boxW - size / 4, size, boxW - size, size / 4, this.paint);
                        break;
                    }
                    case QWImageSpan.LOADED :
                    case QWImageSpan.SCALED :
                    // Every state other than FAILED shows the loading text while no drawable is
                    // available.
                    case QWImageSpan.NONE : {
                        float boxW = getScaledWidth();
                        float boxH = getScaledHeight();

                        drawPlaceholderBox(canvas, boxW, boxH);

                        this.textPaint.setColor(Color.DKGRAY);
                        this.textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                        this.textPaint.setTextAlign(Paint.Align.CENTER);
                        // Text size is 8 times the maxHeight argument of draw.
                        float size = 8 * maxHeight;
                        this.textPaint.setTextSize(size);
                        String loadingText = Quickword.getInstance().getString(ResourceIds.stringId("text_loading"));

                        canvas.drawText(loadingText, boxW / 2, boxH / 2 + size / 2, this.textPaint);
                        break;
                    }
                }
            }

            canvas.restoreToCount(saved);
            // Returns getWidth, the rotated bounding width at the current scale.
            return getWidth();
        }
    }

    /**
     * Static route into setDrawable; maxHeight is compared against the span scale as the requested
     * zoom.
     */
    public static void setSpanDrawable(QWImageSpan span, Drawable drawable, float maxHeight)
    {
        span.setDrawable(drawable, maxHeight);
    }

    public final float getCropTop()
    {
        float topCrop = this.xPicture.getBlipTop() / QWImageSpan.PERCENT;
        return topCrop;
    }

    public final float getCropLeft()
    {
        float leftCrop = this.xPicture.getBlipLeft() / QWImageSpan.PERCENT;
        return leftCrop;
    }

    public final float getCropBottom()
    {
        float bottomCrop = this.xPicture.getBlipBottom() / (float)QWImageSpan.PERCENT;
        return bottomCrop;
    }

    public final float getCropRight()
    {
        float rightCrop = this.xPicture.getBlipRight() / (float)QWImageSpan.PERCENT;
        return rightCrop;
    }

    public final int getRotation()
    {
        return this.xPicture.getShapeMargin();
    }

    public final boolean isLoaded()
    {
        return this.state == QWImageSpan.LOADED;
    }

    public final Drawable getDrawable()
    {
        /*
         * Syn block introduced to synchronize the state variable of QWImageSpan
         */
        synchronized (this) {

            Drawable drawable = null;
            // Returns the cached drawable when LOADED. Otherwise it creates one synchronously at
            // the current scale, without the idle or visibility checks used by draw.
            if (this.state == QWImageSpan.LOADED) {
                drawable = getCachedDrawable();
                if (drawable != null) {
                    return drawable;
                }
            }

            drawable = createDrawable(this.scale);
            setDrawable(drawable, this.scale);

            return drawable;
        }
    }

    public final void releaseCache()
    {
        // Removes only the shared cache entry; a drawable still held by the soft reference stays
        // usable.
        ImageLoader.bitmapCache.cache.remove(this.xPicture);
    }

    public final XPicture getPicture()
    {
        return this.xPicture;
    }

    /**
     * constructors
     * @param xPicture
     * @param rscale
     * @param backgroundLoadingListener
     */
    public QWImageSpan(XPicture xPicture, float rscale,
            PageVisibilityChecker backgroundLoadingListener) {
        // An empty soft reference lets getCachedDrawable call get() without a null check.
        this.drawableRef = new SoftReference(null);

        this.xPicture = xPicture;
        this.scale = rscale;
        this.backgroundLoadingListener = backgroundLoadingListener;

    }

    /**
     * Load states stored in the state field. SCALED marks a queued load or a drawable not yet
     * accepted as final.
     */
    public static final int NONE = 0;

    public static final int SCALED = 1;

    public static final int LOADED = 2;

    public static final int FAILED = 4;

    private XPicture xPicture = null;

    private float scale = 1;

    /**
     * Position of the previous draw, written by loadDrawable and read by draw for translation.
     */
    private float lastX = -1;

    private float lastYBaseline = -1; // baseline

    /**
     * Written under the span's monitor in draw, setScale, getDrawable and the page-not-visible
     * branch of loadDrawable.
     */
    private int state = QWImageSpan.NONE;

    private Paint borderPaint;

    /**
     * Reused for the placeholder box and the red cross; clones share it with the original.
     */
    private final Paint paint = new Paint();

    private final TextPaint textPaint = new TextPaint();

    private static final float PERCENT = 100000.0F;

    /**
     * Forces NONE and returns it, which is always 0.
     */
    public static int resetState(QWImageSpan qwImageSpan)
    {
        qwImageSpan.state = QWImageSpan.NONE;
        return qwImageSpan.state;
    }

    public static PageVisibilityChecker getBackgroundLoadingListener(QWImageSpan span)
    {
        return span.backgroundLoadingListener;
    }

    public static SoftReference getDrawableRef(QWImageSpan span)
    {
        return span.drawableRef;
    }

    public static int getState(QWImageSpan span)
    {
        return span.state;
    }
}
