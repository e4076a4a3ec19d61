/*
 * Lays out the pages of a document along one scroll axis and paints them into a square offscreen
 * bitmap. Pages are either fixed-size and scaled by a zoom factor, or, in flow mode, view-sized
 * slots in which the current page stretches to its laid-out content. scrollTo is the driver: it
 * shifts the still-valid part of that bitmap by the scroll delta, records the uncovered strips in
 * dirtyRegions, paints cached page bitmaps or placeholders there, copies the bitmap to the screen
 * and may hand the strips to a worker thread started in the constructor. The worker's run loop
 * calls renderPages, which draws the current page's content only inside those strips, then clears
 * them and reports through the callback. The two threads share dirtyRegions, dirtyRect,
 * renderStart, the back buffer and renderState; requestRender, resetDirtyRegions and release stop
 * the worker before changing them, and release must come last because it recycles the bitmap and
 * drops the document.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Runnable only for its own worker: the constructor wraps this object in a Thread and run() is
 * that thread's loop, so public methods run on the caller's thread while renderPages usually runs
 * on the worker.
 */
public final class PageRenderThread implements Runnable {

    /**
     * Receives onChange(12, currentPage) each time renderPages finishes all dirty regions without
     * being stopped; may be null, and release clears it.
     */
    private Callback6 jobTracker;
    private DocumentRenderer document;
    /**
     * Horizontal placement used by computePageRect for vertical scrolling: 1 pins pages to
     * marginX, 2 centres them, and any other value pushes them to the right edge. The default of 2
     * is replaced by the constructor argument.
     */
    private int alignMode;
    private int backgroundColor;
    private Drawable background;
    private int highlightColor;
    /**
     * Handshake with the worker, read and written under this object's monitor: 0 means idle and
     * the worker waits, 1 means render the dirty regions now, 2 means shut down.
     */
    private int renderState;
    /**
     * Page numbers start at 1; pageRects has an unused slot 0, and scrollTo does nothing while
     * this is 0.
     */
    private int currentPage;
    /**
     * Zoom numerators: a page measured at the reference size is drawn width * zoomX /
     * referenceWidth pixels wide, unless scale on demand replaces the zoom for non-current pages.
     * Both layout setters give the two fields the same value.
     */
    public int zoomX;
    public int zoomY;
    /**
     * Page sizes in pageRects and in the min/max fields are measured as if each page were fitted
     * into this reference box.
     */
    public int referenceWidth, referenceHeight;
    /**
     * Zoom and page seen by the previous scrollTo; a change in either forces page painting even
     * when the scroll position has not moved.
     */
    private int lastPage, lastZoom;
    private Thread renderThread;
    /**
     * Offscreen copy of the view. scrollTo paints pages into it and shifts it when scrolling,
     * renderPages draws content into it, and only scrollTo copies it to the screen.
     */
    private Bitmap backBuffer;
    private Canvas backCanvas;
    private Paint bitmapPaint;
    private Rect3[] pageRects;              // per-page size and position at reference scale
    private int pageCount;
    /**
     * Length of the current page along the scroll axis in flow mode, in view pixels; 0 means the
     * page takes one view length like the others.
     */
    private int contentSize;
    /**
     * True after setupPageLayout and false after setFixedLayout; switches computePageRect between
     * view-sized slots and scaled pages, and renderPages between hit-region drawing and annotation
     * drawing.
     */
    private boolean flowMode;
    /**
     * Index in the current page's annotation list from which the next renderPages pass draws; a
     * finished pass stores how far it got, and a full invalidation sets it back to 0 so everything
     * is redrawn.
     */
    private int renderStart;
    /**
     * Set without a lock by requestRender and release so that a running renderPages leaves its
     * loops at the next check; renderPages clears it when it starts.
     */
    private boolean stopped;
    private int sourceWidth;
    private int sourceHeight;
    /**
     * Top-left corner of the view in content coordinates; page rectangles are in content
     * coordinates and are shifted by minus this offset before drawing.
     */
    private IntPoint scrollOffset;
    private int state;
    private int rotation;
    private int viewWidth;
    private int viewHeight;
    private int marginX;
    private int marginY;
    /**
     * Area of the back buffer, in view coordinates, whose pixels are still correct. Zero size
     * means nothing is reusable; after a complete render pass it is the whole view.
     */
    private Rect3 dirtyRect;
    /**
     * Rectangles in view coordinates still waiting to be painted. scrollTo and resetDirtyRegions
     * change it while holding the vector's own lock, and renderPages clears it after a complete
     * pass.
     */
    private Vector dirtyRegions;
    /**
     * Cached total scroll size; (0, 0) marks it stale, and getContentExtent then recomputes it
     * from the last page's rectangle.
     */
    private IntPoint contentExtent;
    /**
     * In flow mode, one entry per line or box strip of the current page in page coordinates, built
     * in box order by setupPageLayout; null until a layout with content exists. It drives flow
     * rendering and the scroll stops.
     */
    private Vector hitRegions;
    /**
     * Spacing in pixels passed to the content layout and used to pull scroll stops and background
     * fills back from region edges.
     */
    private int gapSize;
    /**
     * Multiplier folded into every zoom: a value v becomes baseScale * v / 10000, while the
     * fit-scale getters divide by it, so for fit modes the two cancel apart from rounding.
     */
    private int baseScale;
    private int padding;
    /**
     * Bit set read by isTwoPageMode (2), isCenterAligned (65536), isVerticalScroll (131072) and
     * isScaleOnDemand (262144); bit 1 is tested directly in setupPageLayout.
     */
    private int flags;
    /**
     * Running extremes of measured page sizes at reference scale. They only widen as pages are
     * measured and feed the fit-scale getters, centring and margins.
     */
    private int minPageWidth, maxPageWidth;
    private int minPageHeight, maxPageHeight;
    /**
     * Size of page 1 at reference scale; pages not yet measured are assumed to have this size when
     * offsets are summed.
     */
    private int defaultPageWidth, defaultPageHeight;

    /**
     * The cancel argument becomes the progress callback and host the document. The worker thread
     * starts only at the very end, after the buffer and page cache exist, so run() sees a fully
     * set-up object.
     */
    public PageRenderThread(Callback6 cancel, DocumentRenderer host,
            int width, int height, int scale, int padding, int rotation,
            int flags, int alignMode, int backgroundColor, Drawable background,
            int highlightColor) {

        this.scrollOffset = new IntPoint();
        this.contentExtent = new IntPoint();
        this.gapSize = 5;
        this.state = 0;
        this.dirtyRect = new Rect3();
        this.dirtyRegions = new Vector();
        this.alignMode = 2;
        this.backgroundColor = -7829368;
        this.jobTracker = cancel;
        this.document = host;
        this.sourceWidth = width;
        this.sourceHeight = height;
        this.baseScale = scale;
        this.padding = padding;
        this.rotation = rotation;
        this.flags = flags;
        this.alignMode = alignMode;
        // Both reference sizes are 300, so page rectangles are cached in units of a 300 by 300
        // box.
        this.referenceWidth = this.referenceHeight = 300;
        // The view size is still 0 here, so this queues one empty dirty region; a full-view region
        // appears only when resetDirtyRegions runs after setViewSize.
        this.resetDirtyRegions(true);

        // Square, so it covers the view whichever source dimension ends up horizontal; RGB_565 has
        // no alpha channel.
        int bufSize = Math.max(this.sourceWidth, this.sourceHeight);
        this.backBuffer = Bitmap.createBitmap(bufSize, bufSize, Bitmap.Config.RGB_565);
        this.backCanvas = new Canvas(this.backBuffer);
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
        // pageCount must be known before initPageSizes sizes the cache, and initPageSizes must run
        // before updateMargins, which reads the smallest page sizes.
        this.pageCount = this.document.pageCount;
        this.initPageSizes();
        this.updateMargins();

        // A zero colour keeps the default and a null drawable keeps none. These assignments come
        // after updateMargins, so its check for a missing background worked from the default
        // colour and no drawable.
        if (backgroundColor != 0) {
            this.backgroundColor = backgroundColor;
        }
        if (background != null) {
            this.background = background;
        }
        this.highlightColor = highlightColor;
        this.renderState = 0;
        this.renderThread = new Thread(this);
        // 5 is Thread.NORM_PRIORITY.
        this.renderThread.setPriority(5);
        this.renderThread.start();
    }

    /**
     * Paints the drawable or the background colour everywhere outside the rectangles of pages
     * fromPage to toPage; with both margins at 0 nothing is painted.
     */
    private void drawBackgroundAroundPages(Canvas canvas, int fromPage, int toPage) {
        if (this.hasMargins()) {
            Path clipPath = new Path();

            for (int i = fromPage; i <= toPage; ++i) {
                Rect3 pageRect2 = this.computePageRect(i, false);
                RectF pageRectF = pageRect2.toRectF();
                // Each hole grows one pixel right and down, so the column at x + width and the row
                // at y + height, where scrollTo draws the page frame, are left out of the fill
                // too.
                pageRectF.right += 1.0F;
                pageRectF.bottom += 1.0F;
                clipPath.addRect(pageRectF, Path.Direction.CW);
            }

            canvas.save();
            // The path is built in content coordinates and moved into view coordinates once, after
            // all pages are added.
            clipPath.offset(-this.scrollOffset.x, -this.scrollOffset.y);
            // DIFFERENCE removes the page holes from the clip, so the fill below lands only in the
            // gaps and margins.
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            if (this.background != null) {
                this.background.draw(canvas);
            } else {
                canvas.drawColor(this.backgroundColor);
            }

            canvas.restore();
        }
    }

    /**
     * Paints one page's cached bitmap, or a flat placeholder, into canvas. For the current page it
     * repeats once per dirty region, clipped to that region, so only uncovered strips are
     * overwritten; for any other page it makes one unclipped pass. With isCurrentPage true and no
     * dirty regions nothing is drawn.
     */
    private void drawPage(Canvas canvas, Rect3 pageRect, int pageIndex,
            boolean isCurrentPage, String overlayText) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        Rect pageRect2 = pageRect.toRect();
        Bitmap pageBmp = null;
        // In flow mode no cached bitmap is fetched, so every page takes the placeholder path.
        if (!this.flowMode) {
            pageBmp = this.document.getRenderedBitmap(pageIndex);
        }

        boolean isStale = this.document.isPageStale(pageIndex);
        boolean decodeFailed = this.document.isDecodeFailed(pageIndex);
        // Only in flow mode is the page reported as used here; in fixed mode renderPages does that
        // for the current page.
        if (this.flowMode) {
            this.document.touchPage(pageIndex);
        }

        int regionIdx = 0;

        // For the current page the condition ends the loop after the last region; for other pages
        // it is true on entry and the break below ends it after one pass.
        while (regionIdx < this.dirtyRegions.size() || !isCurrentPage) {
            canvas.save();
            if (isCurrentPage) {
                Rect3 regionRect = (Rect3) this.dirtyRegions.elementAt(regionIdx++);
                canvas.clipRect(regionRect.toRect());
            }

            // The cached page bitmap is used only while it is neither stale nor failed to
            // decode; otherwise a flat placeholder in the render colour is drawn.
            if (pageBmp != null && !isStale && !decodeFailed) {
                // Each rotation moves the origin to the page corner that becomes the bitmap's
                // top-left after rotating clockwise. For 90 and 270 the destination swaps width
                // and height because pageRect already holds the rotated size: a page 200 wide and
                // 300 tall at 90 degrees gets a 300 by 200 destination, which after rotating fills
                // the 200 by 300 rectangle.
                RectF bmpDstRect = null;
                if (this.rotation == 0) {
                    bmpDstRect = new RectF(0.0F, 0.0F, (float) pageRect.width, (float) pageRect.height);
                    canvas.translate((float) (pageRect.x - this.scrollOffset.x),
                            (float) (pageRect.y - this.scrollOffset.y));
                } else if (this.rotation == 90) {
                    bmpDstRect = new RectF(0.0F, 0.0F, (float) pageRect.height, (float) pageRect.width);
                    canvas.translate((float) (pageRect.x + pageRect.width - this.scrollOffset.x),
                            (float) (pageRect.y - this.scrollOffset.y));
                    canvas.rotate(90.0F);
                } else if (this.rotation == 180) {
                    bmpDstRect = new RectF(0.0F, 0.0F, (float) pageRect.width, (float) pageRect.height);
                    canvas.translate((float) (pageRect.x + pageRect.width - this.scrollOffset.x),
                            (float) (pageRect.y + pageRect.height - this.scrollOffset.y));
                    canvas.rotate(180.0F);
                } else if (this.rotation == 270) {
                    bmpDstRect = new RectF(0.0F, 0.0F, (float) pageRect.height, (float) pageRect.width);
                    canvas.translate((float) (pageRect.x - this.scrollOffset.x),
                            (float) (pageRect.y + pageRect.height - this.scrollOffset.y));
                    canvas.rotate(270.0F);
                }

                RectF bmpSrcRect = new RectF(0.0F, 0.0F, (float) pageBmp.getWidth(), (float) pageBmp.getHeight());
                Matrix bmpMatrix = new Matrix();
                // FILL stretches the bitmap to the destination whatever its own resolution, so a
                // bitmap rendered at another zoom still covers the page exactly.
                bmpMatrix.setRectToRect(bmpSrcRect, bmpDstRect, Matrix.ScaleToFit.FILL);
                Paint bmpPaint = new Paint();
                // Drawing happens under the bitmap's own lock and is skipped once the bitmap is
                // recycled, since Android throws when drawing a recycled bitmap.
                synchronized (pageBmp) {
                    if (!pageBmp.isRecycled()) {
                        canvas.drawBitmap(pageBmp, bmpMatrix, bmpPaint);
                    }
                }
            } else {
                int placeholderColor;
                // Two-page mode and pages that are current, stale or failed use the document's
                // render colour; only a non-current page that simply has no usable bitmap gets the
                // fixed colour -3355444.
                if (this.isTwoPageMode()) {
                    placeholderColor = this.document.renderConfig.index;
                } else if (!isCurrentPage && !isStale && !decodeFailed) {
                    placeholderColor = -3355444;
                } else {
                    placeholderColor = this.document.renderConfig.index;
                }

                paint.setColor(placeholderColor);
                // The placeholder rectangle is in content coordinates, so only the scroll offset
                // is applied, with no rotation.
                canvas.translate((float) (-this.scrollOffset.x), (float) (-this.scrollOffset.y));
                canvas.drawRect(pageRect2, paint);
                // The overlay text is drawn only over pages that are stale or failed to decode.
                if (overlayText != null && (isStale || decodeFailed)) {
                    DialogFactory.drawText(canvas, pageRect2, overlayText);
                }
            }

            canvas.restore();
            if (!isCurrentPage) {
                break;
            }
        }

    }

    /**
     * Draws every laid-out line box of the current page's stored content into the back buffer,
     * limited to renderRegion. Each box first sets the painter's scale and offset, then its
     * children are drawn by type: text containers row by row, graphic runs and highlight fragments
     * one at a time. Called once per dirty region at the end of a flow-mode pass, with the canvas
     * already clipped and translated, and with a fresh ColorScheme instead of the document's
     * render colours.
     */
    private void drawPageContent(Rect3 renderRegion) {
        DocumentRenderer tp = this.document;
        int page = this.currentPage;
        PageContent contentInfo = tp.pageStore.getContent(page, false);
        Vector renderBoxes = null;
        if (contentInfo != null) {
            renderBoxes = contentInfo.getLines();
        }

        if (renderBoxes != null && renderBoxes.size() > 0) {
            ContentPainter ctx = new ContentPainter(this.backCanvas, this.bitmapPaint, this.backBuffer);
            int numBoxes = renderBoxes.size();

            for (int i = 0; i < numBoxes; ++i) {
                LayoutBox widgetPage = (LayoutBox) renderBoxes.elementAt(i);
                ctx.render(widgetPage.scaleNum, widgetPage.scaleDen, widgetPage.offsetX, widgetPage.offsetY, renderRegion, new ColorScheme());

                Enumeration items = widgetPage.children.elements();
                while (items.hasMoreElements()) {
                    Object item = items.nextElement();
                    if (item instanceof Container) {
                        TextRow line = ((Container) item).firstRow;
                        DrawCommand lastProp = null;

                        for (; line != null; line = line.next) {
                            for (GlyphBox tbox = line.firstBox; tbox != null; tbox = tbox.next) {
                                // Consecutive glyph boxes that share one owner are drawn by a
                                // single call to that owner; a new call happens only when the
                                // owner changes along the chain of rows.
                                if (tbox.owner != lastProp) {
                                    tbox.owner.draw(ctx);
                                    lastProp = tbox.owner;
                                }
                            }
                        }
                    } else if (item instanceof TextRun) {
                        Enumeration ev = ((TextRun) item).items.elements();

                        while (ev.hasMoreElements()) {
                            PdfPathObject pe = (PdfPathObject) ev.nextElement();
                            pe.draw(ctx);
                        }
                    } else if (item instanceof Highlight) {
                        Enumeration fragments = ((Highlight) item).items.elements();

                        while (fragments.hasMoreElements()) {
                            BorderStyle2 fr = (BorderStyle2) fragments.nextElement();
                            fr.draw(ctx);
                        }
                    }
                }
            }
        }

    }

    /**
     * Turns a scale mode or explicit value into a zoom numerator: modes 0 to 3 are replaced by the
     * matching fit scale, anything else is used as given. Example with a tall enough view: 610
     * pixels wide, no padding, widest page 300 at reference scale and baseScale 100 give a fit
     * value of 60000, and 100 * 60000 / 10000 = 600, so a 300-unit page is drawn 300 * 600 / 300 =
     * 600 pixels wide, the view less its 10-pixel slack.
     */
    private int toScaledValue(int scaleMode) {
        if (scaleMode == 0) {
            scaleMode = this.getFitWidthScale();
        } else if (scaleMode == 1) {
            scaleMode = this.getFitPageScale();
        } else if (scaleMode == 2) {
            scaleMode = this.getFitHeightScale();
        } else if (scaleMode == 3) {
            scaleMode = this.getFitSourceScale();
        }

        scaleMode = this.baseScale * scaleMode / 10000;
        return scaleMode;
    }

    /**
     * Returns a new rectangle for page pageIndex in content coordinates. In flow mode every page
     * gets a one-view slot; in fixed mode the cached reference rectangle is scaled by the zoom and
     * placed by alignment, and pageIndex must lie within 1..pageCount. measurePage is passed on to
     * getOrCreatePageRect, so true may measure and cache the page as a side effect.
     */
    private Rect3 computePageRect(int pageIndex, boolean measurePage) {
        Rect3 pageRect = new Rect3();
        if (this.flowMode) {
            if (this.isVerticalScroll()) {
                // Flow mode, vertical: slots are one view tall with marginY between them, the
                // current page is stretched to contentSize and later pages move down by the extra.
                // Example: view 800, marginY 5, current page 2 with contentSize 2000: page 1 at y
                // 5, page 2 at 810 with height 2000, page 3 at 5 + 805 * 2 + 1200 = 2815, which is
                // 810 + 2000 + 5.
                pageRect.width = this.viewWidth;
                int pageHeight = this.contentSize > 0 ? this.contentSize : this.viewHeight;
                if (pageIndex == this.currentPage) {
                    pageRect.height = pageHeight;
                } else {
                    pageRect.height = this.viewHeight;
                }

                pageRect.x = 0;
                pageRect.y = this.marginY + (this.viewHeight + this.marginY) * (pageIndex - 1);
                if (pageIndex > this.currentPage) {
                    pageRect.y += pageHeight - this.viewHeight;
                }
            } else {
                // The same scheme along x for horizontal scrolling.
                pageRect.height = this.viewHeight;
                int pageWidth = this.contentSize > 0 ? this.contentSize : this.viewWidth;
                if (pageIndex == this.currentPage) {
                    pageRect.width = pageWidth;
                } else {
                    pageRect.width = this.viewWidth;
                }

                pageRect.x = this.marginX + (this.viewWidth + this.marginX) * (pageIndex - 1);
                pageRect.y = 0;
                if (pageIndex > this.currentPage) {
                    pageRect.x += pageWidth - this.viewWidth;
                }
            }
        } else {
            // Fixed mode: the cached size and offset are at reference scale and are scaled below.
            Rect3 defaultRect = this.getOrCreatePageRect(pageIndex, measurePage);
            boolean useAutoScale = this.isScaleOnDemand();
            int scaleX = this.zoomX;
            int scaleY = this.zoomY;
            // With scale on demand every page except the current one uses the fit scale instead of
            // the zoom, while the current page keeps zoomX and zoomY.
            if (useAutoScale) {
                scaleX = scaleY = this.getAutoScale();
            }

            int xOffset;
            if (pageIndex == this.currentPage) {
                pageRect.width = defaultRect.width * this.zoomX / this.referenceWidth;
                pageRect.height = defaultRect.height * this.zoomY / this.referenceHeight;
            } else {
                pageRect.width = defaultRect.width * scaleX / this.referenceWidth;
                pageRect.height = defaultRect.height * scaleY / this.referenceHeight;
            }

            if (this.isVerticalScroll()) {
                // alignMode 1 pins the page at the margin, 2 centres it, and anything else aligns
                // it right within the view less padding.
                if (this.alignMode == 1) {
                    pageRect.x = this.marginX;
                } else if (this.alignMode == 2) {
                    // Centres a narrower page inside the column of the widest page, but never
                    // further left than plain centring in the view. Example: widest page 300, this
                    // page 200, scaleX 600, reference 300: (300 - 200) / 2 * 600 / 300 = 100
                    // pixels in from marginX.
                    xOffset = (this.maxPageWidth - defaultRect.width) / 2 * scaleX / this.referenceWidth;
                    int centeredX = (this.viewWidth - this.padding - pageRect.width) / 2;
                    pageRect.x = Math.max(this.marginX + xOffset, centeredX);
                } else {
                    pageRect.x = Math.max(this.marginX, this.viewWidth - this.padding - pageRect.width - this.marginX);
                }

                // The reference offset is scaled in long arithmetic so large offsets times the
                // zoom cannot overflow int; each page adds one marginY, so page n is preceded by n
                // margins, counting the one above page 1.
                pageRect.y = (int) ((long) scaleX * defaultRect.y / (long) this.referenceWidth) + this.marginY * pageIndex;
                // A single page, or any page in two-page mode, that fits vertically with its
                // margins is centred in the view height; a lone centre-aligned page that also fits
                // horizontally is centred in the width too.
                if ((this.isTwoPageMode() || this.pageCount == 1) && pageRect.height + this.marginY * 2 < this.viewHeight) {
                    pageRect.y += (this.viewHeight - (pageRect.height + this.marginY * 2)) / 2;
                    if (this.pageCount == 1 && pageRect.width + this.marginX * 2 < this.viewWidth && this.alignMode == 2) {
                        pageRect.x = (this.viewWidth - pageRect.width) / 2;
                    }
                }
            } else {
                // Horizontal scrolling mirrors this: scaled x offset plus one marginX per page
                // index.
                pageRect.x = (int) ((long) defaultRect.x * (long) scaleX / (long) this.referenceWidth) + this.marginX * pageIndex;
                if (useAutoScale) {
                    // Auto-scaled pages are centred vertically in the view but never above
                    // marginY; otherwise pages are centred within the height of the tallest page,
                    // as widths are above.
                    pageRect.y = Math.max(this.marginY, (this.viewHeight - this.padding - pageRect.height) / 2);
                } else {
                    xOffset = (this.maxPageHeight - defaultRect.height) / 2 * scaleY / this.referenceHeight;
                    int centeredY = (this.viewHeight - this.padding - pageRect.height) / 2;
                    pageRect.y = Math.max(this.marginY + xOffset, centeredY);
                }

                // With scale on demand only the current page uses the real zoom, so later pages
                // are pushed right by how much wider it is than its auto-scaled size; other pages
                // get the vertical scroll offset added, which keeps their screen position fixed
                // while the current page scrolls.
                if (useAutoScale && this.currentPage > 0) {
                    if (pageIndex > this.currentPage) {
                        Rect3 currentR = this.getOrCreatePageRect(this.currentPage, measurePage);
                        xOffset = (currentR.width * this.zoomX / this.referenceWidth - currentR.width * scaleX / this.referenceWidth);
                        pageRect.x += xOffset;
                    }

                    if (pageIndex != this.currentPage) {
                        pageRect.y += this.scrollOffset.y;
                    }
                }
            }
        }

        return pageRect;
    }

    /**
     * Fills the rectangles of up to five pages around the centre page with highlightColor directly
     * on the target canvas, after the back buffer has been copied there; 0 turns it off. Each
     * rectangle grows by one pixel right and down, as in drawBackgroundAroundPages.
     */
    private void drawHighlight(Canvas canvas) {
        if (this.highlightColor != 0) {
            int centerPage = this.getPageAt((IntPoint) null);
            int first = Math.max(1, centerPage - 2);
            int last = Math.min(this.pageCount, centerPage + 2);
            Path path = new Path();

            for (; first <= last; ++first) {
                RectF pageRectF = this.computePageRect(first, false).toRectF();
                pageRectF.right += 1.0F;
                pageRectF.bottom += 1.0F;
                path.addRect(pageRectF, Path.Direction.CW);
            }

            path.offset(-this.scrollOffset.x, -this.scrollOffset.y);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(this.highlightColor);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Walks forward from firstPage while the next page's leading edge starts before the far edge
     * of the view; the result is never below firstPage and never passes pageCount when firstPage
     * is within range.
     */
    private int findLastVisiblePage(int firstPage) {
        int lastPage = firstPage;
        if (this.isVerticalScroll()) {
            int viewBottom = this.scrollOffset.y + this.viewHeight;
            for (int i = firstPage + 1; i <= this.pageCount && this.computePageRect(i, false).y < viewBottom; ++i) {
                lastPage = i;
            }
        } else {
            int viewRight = this.scrollOffset.x + this.viewWidth;
            for (int i = firstPage + 1; i <= this.pageCount && this.computePageRect(i, false).x < viewRight; ++i) {
                lastPage = i;
            }
        }

        return lastPage;
    }

    /**
     * Sets both margins from the mode. Flow mode uses no side margin; fixed two-page mode sizes
     * the margin so the narrowest page at fit-width zoom sits centred, but at least 40 pixels.
     * Example: view 1000 wide with that page 600 pixels at that zoom gives marginX (1000 - 600) /
     * 2 = 200. Runs again whenever a narrower page is measured.
     */
    private void updateMargins() {
        if (this.flowMode) {
            this.marginX = 0;
            if (this.isTwoPageMode()) {
                this.marginY = 0;
            } else {
                this.marginY = 5;
            }
        } else if (this.isTwoPageMode()) {
            int scaledValue = this.toScaledValue(0);
            int pageWidth;
            if (this.isCenterAligned()) {
                pageWidth = scaledValue * this.minPageWidth / this.referenceWidth;
                this.marginX = (this.viewWidth - pageWidth) / 2;
                this.marginX = Math.max(this.marginX, 40);
                this.marginY = 5;
            } else {
                // Without the centre flag the same sizing is applied vertically using the shortest
                // page, plus 4 pixels.
                pageWidth = scaledValue * this.minPageHeight / this.referenceHeight;
                this.marginY = (this.viewHeight - pageWidth) / 2 + 4;
                this.marginY = Math.max(this.marginY, 40);
                this.marginX = 5;
            }
        } else {
            this.marginY = 5;
            this.marginX = 5;
        }

        // No background colour and no drawable means no vertical margin at all.
        if (this.backgroundColor == 0 && this.background == null) {
            this.marginY = 0;
        }

    }

    /**
     * Rebuilds the page cache: a fresh array with slot 0 unused, page 1 measured to set the
     * default size and seed the extremes, then pages 2 to 10 measured so the extremes cover the
     * start of the document. Earlier rectangles are dropped, so after setRotation every page is
     * measured again in its new orientation.
     */
    private void initPageSizes() {
        this.pageRects = new Rect3[this.pageCount + 1];
        Rect3 r = this.getOrCreatePageRect(1, true);
        // The extremes are overwritten here because getOrCreatePageRect has just compared page 1
        // against the previous values.
        this.minPageWidth = this.maxPageWidth = this.defaultPageWidth = r.width;
        this.minPageHeight = this.maxPageHeight = this.defaultPageHeight = r.height;

        for (int i = 2; i <= Math.min(10, this.pageCount); ++i) {
            this.getOrCreatePageRect(i, true);
        }

    }

    /**
     * Zero marks the cached extent stale; getContentExtent recomputes it on its next call.
     */
    private void resetContentExtent() {
        this.contentExtent.x = this.contentExtent.y = 0;
    }

    /**
     * Stops the worker and leaves it idle. stopped is set before taking the lock because the
     * worker holds this object's monitor for the whole of renderPages; the flag ends that pass
     * early, after which the lock is free, renderState returns to 0 and the worker goes back to
     * waiting.
     */
    private void requestRender() {
        this.stopped = true;
        synchronized (this) {
            this.renderState = 0;
            this.notify();
        }

    }

    /**
     * Draws the current page's content into the back buffer inside each dirty region, on the
     * worker or, in flow two-page mode, from scrollTo. Each region is clipped to the current page,
     * transformed into page-local coordinates and drawn either from the flow layout's hit regions
     * or from the page's annotation list. The pass checks stopped between regions and items; only
     * a finished pass clears the regions and marks the whole view valid.
     */
    private void renderPages() {
        this.stopped = false;
        int endPage = 0;
        Rect3 currentPageRect = this.computePageRect(this.currentPage, false);
        Rect pageRect = currentPageRect.toRect();
        // With margins the clip shrinks by a pixel on each side so the page frame drawn by
        // scrollTo is not painted over.
        if (this.hasMargins()) {
            pageRect.inset(1, 1);
        }

        pageRect.offset(-this.scrollOffset.x, -this.scrollOffset.y);
        ContentPainter rt = new ContentPainter(this.backCanvas, this.bitmapPaint, this.backBuffer, this);
        Enumeration dirties = this.dirtyRegions.elements();

        while (dirties.hasMoreElements() && !this.stopped) {
            // The save count is taken first so the finally block restores exactly this region's
            // clip and transform, even if drawing throws.
            int saveCount = this.backCanvas.getSaveCount();

            try {
                this.backCanvas.save();
                // A copy is used because the rectangle is rewritten into page coordinates below,
                // while the entry in dirtyRegions must stay in view coordinates.
                Rect3 dirtyRect = new Rect3((Rect3) dirties.nextElement());
                this.backCanvas.clipRect(dirtyRect.toRect());
                this.backCanvas.clipRect(pageRect);
                int tmp;
                // For a rotated fixed page the canvas is rotated as in drawPage and the dirty
                // rectangle is mapped into the unrotated page's frame. Example at 180 degrees:
                // page at view x 100, 400 wide; a dirty strip at x 150, width 50 covers page
                // columns 50 to 100, which mirrored start at 400 - 100 = 300, matching 100 + 400 -
                // 150 - 50.
                if (this.rotation != 0 && !this.flowMode) {
                    if (this.rotation == 90) {
                        this.backCanvas.translate((float) (currentPageRect.x + currentPageRect.width - this.scrollOffset.x), (float) (currentPageRect.y - this.scrollOffset.y));
                        this.backCanvas.rotate(90.0F);
                        tmp = dirtyRect.x;
                        dirtyRect.x = dirtyRect.y - currentPageRect.y + this.scrollOffset.y;
                        dirtyRect.y = currentPageRect.x + currentPageRect.width - this.scrollOffset.x - tmp - dirtyRect.width;
                        tmp = dirtyRect.width;
                        dirtyRect.width = dirtyRect.height;
                        dirtyRect.height = tmp;
                    } else if (this.rotation == 180) {
                        this.backCanvas.translate((float) (currentPageRect.x + currentPageRect.width - this.scrollOffset.x), (float) (currentPageRect.y + currentPageRect.height - this.scrollOffset.y));
                        this.backCanvas.rotate(180.0F);
                        dirtyRect.x = currentPageRect.x - this.scrollOffset.x + currentPageRect.width - dirtyRect.x - dirtyRect.width;
                        dirtyRect.y = currentPageRect.y - this.scrollOffset.y + currentPageRect.height - dirtyRect.y - dirtyRect.height;
                    } else if (this.rotation == 270) {
                        this.backCanvas.translate((float) (currentPageRect.x - this.scrollOffset.x), (float) (currentPageRect.y + currentPageRect.height - this.scrollOffset.y));
                        this.backCanvas.rotate(270.0F);
                        tmp = dirtyRect.x;
                        dirtyRect.x = currentPageRect.y + currentPageRect.height - this.scrollOffset.y - dirtyRect.y - dirtyRect.height;
                        dirtyRect.y = tmp - currentPageRect.x + this.scrollOffset.x;
                        tmp = dirtyRect.width;
                        dirtyRect.width = dirtyRect.height;
                        dirtyRect.height = tmp;
                    }
                } else {
                    // Unrotated or flow mode: a plain translation to the page origin, applied to
                    // both the canvas and the dirty rectangle.
                    tmp = currentPageRect.x - this.scrollOffset.x;
                    int y1 = currentPageRect.y - this.scrollOffset.y;
                    this.backCanvas.translate((float) tmp, (float) y1);
                    dirtyRect.translate(-tmp, -y1);
                }

                // Flow mode: hit regions are visited in box order, and lastImage and lastText make
                // each box's background fill and each whole-box drawing happen at most once, even
                // when a box was split into several strips.
                if (this.flowMode) {
                    int lastImage = -1;
                    int lastText = -1;
                    int x2 = dirtyRect.x + dirtyRect.width;
                    int y2 = dirtyRect.y + dirtyRect.height;
                    Vector boxes = this.document.getPageObjects(this.currentPage);
                    if (boxes != null) {
                        int numRegions = this.hitRegions.size();

                        for (int regionPos = 0; regionPos < numRegions && !this.stopped; ++regionPos) {
                            HitRegion r = (HitRegion) this.hitRegions.elementAt(regionPos);
                            LayoutBox region = (LayoutBox) boxes.elementAt(r.index);
                            // Backgrounds are filled only when the render colour is -1, and only
                            // for boxes whose colour held in srcWidth does not have all 24 low
                            // bits set.
                            if (this.document.renderConfig.index == -1 && r.index > lastImage) {
                                lastImage = r.index;
                                if ((region.srcWidth & 16777215) != 16777215) {
                                    // fill runs of regions sharing this box colour
                                    Paint paint = new Paint();
                                    // ORing in the top byte sets the alpha to full, so the colour
                                    // is drawn opaque.
                                    paint.setColor(-16777216 | region.srcWidth);
                                    paint.setStyle(Paint.Style.FILL);
                                    int left = r.left;
                                    int top = r.top;
                                    int bottom = r.bottom;

                                    // Following regions are merged while their boxes share the
                                    // same colour: regions with the same left extend one band
                                    // downward, and a new left flushes the band as a view-wide
                                    // strip starting gapSize left of it.
                                    for (int j2 = regionPos + 1; j2 < numRegions; ++j2) {
                                        HitRegion r2 = (HitRegion) this.hitRegions.elementAt(j2);
                                        if (r2.index != lastImage) {
                                            LayoutBox region2 = (LayoutBox) boxes.elementAt(r2.index);
                                            if (region2.srcWidth != region.srcWidth) {
                                                break;
                                            }

                                            lastImage = r2.index;
                                        }

                                        if (r2.left == left) {
                                            bottom = r2.bottom;
                                        } else {
                                            this.backCanvas.drawRect((float) (left - this.gapSize), (float) top, (float) (left - this.gapSize + this.viewWidth), (float) bottom, paint);
                                            left = r2.left;
                                            top = r2.top;
                                            bottom = r2.bottom;
                                        }
                                    }

                                    this.backCanvas.drawRect((float) (left - this.gapSize), (float) top, (float) (left - this.gapSize + this.viewWidth), (float) bottom, paint);
                                }
                            }

                            // Regions that do not overlap the dirty rectangle, edges included, are
                            // skipped.
                            if (r.right >= dirtyRect.x && r.bottom >= dirtyRect.y && r.left <= x2 && r.top <= y2) {
                                // Kind 0 is one line of a box: its draw commands run at scale 1
                                // with no offset, then its stroke rectangles are filled in the
                                // colour of the line's first command.
                                if (r.kind == 0) {
                                    rt.render(1, 1, 0, 0, dirtyRect, this.document.renderConfig);
                                    LineBox decor = (LineBox) region.children.elementAt(r.subIndex);
                                    Enumeration items = decor.items.elements();

                                    while (items.hasMoreElements()) {
                                        DrawCommand props = (DrawCommand) items.nextElement();
                                        props.draw(rt);
                                    }

                                    if (decor.strokes != null) {
                                        DrawCommand tprops = (DrawCommand) decor.items.firstElement();
                                        this.bitmapPaint.setColor(-16777216 | tprops.color);
                                        items = decor.strokes.elements();

                                        while (items.hasMoreElements()) {
                                            Rect3 rect = (Rect3) items.nextElement();
                                            this.backCanvas.drawRect((float) rect.x, (float) rect.y, (float) (rect.x + rect.width), (float) (rect.y + rect.height), this.bitmapPaint);
                                        }
                                    }
                                } else if (r.kind == 1 && r.index > lastText) {
                                    lastText = r.index;
                                    rt.render(region.scaleNum, region.scaleDen, region.offsetX, region.offsetY, dirtyRect, this.document.renderConfig);

                                    Enumeration parts = region.children.elements();
                                    while (parts.hasMoreElements()) {
                                        Object part = parts.nextElement();
                                        if (part instanceof Container) {
                                            TextRow line = ((Container) part).firstRow;
                                            DrawCommand lastProp = null;

                                            for (; line != null; line = line.next) {
                                                for (GlyphBox charBox = line.firstBox; charBox != null; charBox = charBox.next) {
                                                    if (charBox.owner != lastProp) {
                                                        charBox.owner.draw(rt);
                                                        lastProp = charBox.owner;
                                                    }
                                                }
                                            }
                                        } else if (part instanceof TextRun) {
                                            Enumeration graphItems = ((TextRun) part).items.elements();

                                            while (graphItems.hasMoreElements()) {
                                                PdfPathObject cmd = (PdfPathObject) graphItems.nextElement();
                                                cmd.draw(rt);
                                            }
                                        } else if (part instanceof Highlight) {
                                            Enumeration fragments = ((Highlight) part).items.elements();

                                            while (fragments.hasMoreElements()) {
                                                BorderStyle2 fragment = (BorderStyle2) fragments.nextElement();
                                                fragment.draw(rt);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Then the current page's stored content lines are drawn into the same
                        // dirty rectangle.
                        this.drawPageContent(dirtyRect);
                    }
                } else {
                    // Fixed mode: the page is drawn at zoomX over referenceWidth, and annotations
                    // from renderStart on are drawn in list order.
                    this.document.touchPage(this.currentPage);
                    rt.render(this.zoomX, this.referenceWidth, 0, 0, dirtyRect, this.document.renderConfig);
                    Vector objects = this.document.getPageAnnotations(this.currentPage);
                    if (objects != null && objects.size() > 0) {
                        // On a pass from the first annotation, if a cached bitmap exists the
                        // region is first filled with the render colour, so content is drawn on a
                        // plain ground rather than over the bitmap scrollTo placed there.
                        if ((this.renderStart == 0) && (this.document.getRenderedBitmap(this.currentPage) != null)) {
                            this.backCanvas.drawColor(this.document.renderConfig.index);
                        }

                        // endPage is the annotation count, reused by later regions and stored as
                        // the next renderStart. If the last annotation carries flag 4, the flag is
                        // cleared and that item is left out of this pass; a later pass starting at
                        // it draws it normally.
                        endPage = objects.size();
                        if (endPage > 0) {
                            BorderStyle2 lastObject = (BorderStyle2) objects.lastElement();
                            if (lastObject instanceof BorderStyle2) {
                                BorderStyle2 rob = (BorderStyle2) lastObject;
                                if ((rob.flags & 4) == 4) {
                                    rob.flags &= ~4;
                                    --endPage;
                                }
                            }
                        }

                        for (int j = this.renderStart; j < endPage && !this.stopped; ++j) {
                            BorderStyle2 item = (BorderStyle2) objects.elementAt(j);
                            item.draw(rt);
                        }
                    }
                }
            } catch (Exception e) {
                // A failure affects only the current region; the loop continues with the next one.
                System.out.println("RenderContext: Rendering Exception");
            } catch (Error e) {
                System.out.println("RenderContext: Rendering Error");
            } finally {
                this.backCanvas.restoreToCount(saveCount);
            }
        }

        // Only a finished pass commits: renderStart advances to endPage, the regions are cleared,
        // the whole view becomes valid and the callback gets 12 with the page. A stopped pass
        // resets renderStart to 0 so the next one redraws every annotation.
        if (!this.stopped) {
            this.renderStart = endPage;
            this.dirtyRegions.removeAllElements();
            this.dirtyRect.set(0, 0, this.viewWidth, this.viewHeight);
            if (this.jobTracker != null) {
                this.jobTracker.onChange(12, this.currentPage);
            }
        } else {
            this.renderStart = 0;
        }

    }

    private boolean hasMargins() {
        return this.marginX > 0 || this.marginY > 0;
    }

    /**
     * Fit-page zoom numerator used for pages other than the current one when scale on demand is
     * set.
     */
    private int getAutoScale() {
        return this.toScaledValue(this.getFitToViewScale());
    }

    /**
     * Finds the first page whose far edge lies past the scroll position: it steps back from the
     * centre page until a page ends at or before that position, then forward to the first page
     * that does not. Falls back to 1.
     */
    private int findFirstVisiblePage() {
        int pageNum = this.getPageAt((IntPoint) null);
        int scrollPos;
        Rect3 rect;
        if (this.isVerticalScroll()) {
            scrollPos = this.scrollOffset.y;

            while (pageNum > 0) {
                rect = this.computePageRect(pageNum, false);
                if (rect.y + rect.height <= scrollPos) {
                    break;
                }

                --pageNum;
            }

            if (pageNum < 1) {
                pageNum = 1;
            }

            while (pageNum <= this.pageCount) {
                rect = this.computePageRect(pageNum, false);
                if (rect.y + rect.height > scrollPos) {
                    return pageNum;
                }

                ++pageNum;
            }
        } else {
            scrollPos = this.scrollOffset.x;

            while (pageNum > 0) {
                rect = this.computePageRect(pageNum, false);
                if (rect.x + rect.width <= scrollPos) {
                    break;
                }

                --pageNum;
            }

            if (pageNum < 1) {
                pageNum = 1;
            }

            while (pageNum <= this.pageCount) {
                rect = this.computePageRect(pageNum, false);
                if (rect.x + rect.width > scrollPos) {
                    return pageNum;
                }

                ++pageNum;
            }
        }

        return 1;
    }

    /**
     * Returns getFitPageScale's value, in the units toScaledValue accepts.
     */
    public final int getFitToViewScale() {
        this.getFitWidthScale();
        return this.getFitPageScale();
    }

    /**
     * Fit scale for one page, measuring and caching it if needed: the smaller of its width fit and
     * height fit inside the view less 10 pixels and padding, divided by baseScale. Example: view
     * 610 by 1010, no padding, reference 300, page 300 by 500, baseScale 100: both fits are 60000,
     * so the result is 60000.
     */
    public final int getScaleForPage(int pageIndex) {
        Rect3 pageRect2 = this.getOrCreatePageRect(pageIndex, true);
        int fitWidthScaleX = (this.viewWidth - 10 - this.padding) * this.referenceWidth * 100 / pageRect2.width;
        int fitHeightScaleX = (this.viewHeight - 10 - this.padding) * this.referenceHeight * 100 / pageRect2.height;
        int fitScaleX = Math.min(fitWidthScaleX, fitHeightScaleX);
        return fitScaleX * 100 / this.baseScale;
    }

    /**
     * Fit scale for a given size at reference scale: each of the width and height fits is retried
     * with padding taken twice when the other dimension would overflow the view, and the smaller
     * result is returned.
     */
    public final int getFitScaleForPageSizes(int pageWidth, int pageHeight) {
        int fitWidthScaleX = (this.viewWidth - 10 - this.padding) * this.referenceWidth * 100 / pageWidth;
        if (pageHeight * fitWidthScaleX / (this.referenceWidth * 100) > this.viewHeight) {
            fitWidthScaleX = (this.viewWidth - 10 - this.padding - this.padding) * this.referenceWidth * 100 / pageWidth;
        }

        int fitHeightScaleX = (this.viewHeight - 10 - this.padding) * this.referenceHeight * 100 / pageHeight;
        if (pageWidth * fitHeightScaleX / (this.referenceHeight * 100) > this.viewWidth) {
            fitHeightScaleX = (this.viewHeight - 10 - this.padding - this.padding) * this.referenceHeight * 100 / pageHeight;
        }

        return Math.min(fitWidthScaleX * 100 / this.baseScale, fitHeightScaleX * 100 / this.baseScale);
    }

    /**
     * Returns the page under the middle of the view for a scroll position, or for the current
     * offset when position is null. Positions within the first margin give 1 and positions at the
     * end of the content give pageCount. Otherwise it steps back from currentPage to a page ending
     * before the position, then forward to the first page whose rectangle, widened by half a
     * margin each side, contains the view centre; 1 if none does.
     */
    public final int getPageAt(IntPoint position) {
        int pageNum = 1;
        int pageIndex;
        int center;
        int halfMargin;
        int pos;
        Rect3 pageRect;
        if (this.isVerticalScroll()) {
            if (position == null) {
                position = this.scrollOffset;
            }

            pos = position.y;
            if (pos <= this.marginY) {
                return pageNum;
            }

            // getContentExtent may recompute and cache the total size here.
            if (pos >= this.getContentExtent().y - this.viewHeight - this.marginY) {
                return this.pageCount;
            }

            // Example: view 800 tall and scroll at 1000 put the centre at 1400; with marginY 6 a
            // page spanning 900 to 1700 matches because 1400 lies between 897 and 1703.
            center = this.viewHeight / 2 + pos;
            halfMargin = this.marginY / 2;

            for (pageIndex = this.currentPage; pageIndex > 0; --pageIndex) {
                pageRect = this.computePageRect(pageIndex, false);
                if (pageRect.y + pageRect.height + halfMargin <= pos) {
                    break;
                }
            }

            if (pageIndex < 1) {
                pageIndex = 1;
            }

            while (pageIndex <= this.pageCount) {
                pageRect = this.computePageRect(pageIndex, false);
                if (center >= pageRect.y - halfMargin && center <= pageRect.y + pageRect.height + halfMargin) {
                    pageNum = pageIndex;
                    break;
                }

                ++pageIndex;
            }
        } else {
            if (position == null) {
                position = this.scrollOffset;
            }

            pos = position.x;
            if (pos <= this.marginX) {
                return pageNum;
            }

            if (pos >= this.getContentExtent().x - this.viewWidth - this.marginX) {
                return this.pageCount;
            }

            center = this.viewWidth / 2 + pos;
            halfMargin = this.marginX / 2;

            for (pageIndex = this.currentPage; pageIndex > 0; --pageIndex) {
                pageRect = this.computePageRect(pageIndex, false);
                if (pageRect.x + pageRect.width + halfMargin <= pos) {
                    break;
                }
            }

            if (pageIndex < 1) {
                pageIndex = 1;
            }

            while (pageIndex <= this.pageCount) {
                pageRect = this.computePageRect(pageIndex, false);
                if (center >= pageRect.x - halfMargin && center <= pageRect.x + pageRect.width + halfMargin) {
                    pageNum = pageIndex;
                    break;
                }

                ++pageIndex;
            }
        }

        return pageNum;
    }

    /**
     * Top-left corner of the current page in content coordinates, as a new point each call.
     */
    public final IntPoint getCurrentPagePosition() {
        Rect3 pageRect2 = this.computePageRect(this.currentPage, false);
        return new IntPoint(pageRect2.x, pageRect2.y);
    }

    /**
     * Returns the scroll position that brings the next laid-out region into view: the first hit
     * region in layout order that extends past the far edge of a view at scrollPos, stopped
     * shortly before its start. Null without hit regions or when every region already fits.
     * Example, vertical: view 800, scrollPos.y 0, page at y 5, region 700 to 850: 855 > 800, so
     * the stop is 705 - 10 = 695 at the page's x.
     */
    public final IntPoint getNextScrollStop(IntPoint scrollPos) {
        IntPoint result = null;
        Rect3 pageRect;
        if (this.hitRegions != null && this.hitRegions.size() > 0) {
            pageRect = this.computePageRect(this.currentPage, false);
            if (this.isVerticalScroll()) {
                int y2 = scrollPos.y + this.viewHeight;

                for (int i = 0; i < this.hitRegions.size(); ++i) {
                    HitRegion r = (HitRegion) this.hitRegions.elementAt(i);
                    if (r.bottom + pageRect.y > y2) {
                        result = new IntPoint(pageRect.x,
                                r.top + pageRect.y - this.gapSize * 2);
                        break;
                    }
                }
            } else {
                int x2 = scrollPos.x + this.viewWidth;

                for (int i = 0; i < this.hitRegions.size(); ++i) {
                    HitRegion r = (HitRegion) this.hitRegions.elementAt(i);
                    if (r.left + pageRect.x > x2) {
                        // Horizontally the stop leaves one gapSize before the region instead of
                        // two.
                        result = new IntPoint(r.left + pageRect.x - this.gapSize,
                                pageRect.y);
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Public form of computePageRect that does not measure the page.
     */
    public final Rect3 getPageRect(int pageIndex) {
        return this.computePageRect(pageIndex, false);
    }

    /**
     * Returns page pageIndex's size and offset at reference scale. A cached rectangle is returned
     * as is, whatever measurePage says. Otherwise true asks the document for the size, swaps it at
     * 90 and 270 degrees and caches it, while false returns an uncached default-sized rectangle.
     * The offset comes from the pages before it, later cached pages shift if the size differs from
     * the default, and the extremes widen. pageIndex must lie within 1..pageCount.
     */
    public final Rect3 getOrCreatePageRect(int pageIndex, boolean measurePage) {
        Rect3 currentRect;
        if (this.pageRects[pageIndex] != null) {
            currentRect = this.pageRects[pageIndex];
        } else {
            currentRect = new Rect3();
            Rect3 prevRect;
            int maxY;
            int accumulatedX;
            int maxX;
            if (measurePage) {
                PageDimension pageSize = this.document.getScaledPageSize(pageIndex, this.referenceWidth, this.referenceHeight);
                currentRect.width = pageSize.x;
                currentRect.height = pageSize.y;
                if (this.rotation == 90 || this.rotation == 270) {
                    maxX = currentRect.width;
                    currentRect.width = currentRect.height;
                    currentRect.height = maxX;
                }

                this.pageRects[pageIndex] = currentRect;
            } else {
                currentRect.width = this.defaultPageWidth;
                currentRect.height = this.defaultPageHeight;
            }

            // The previous page's cached rectangle gives the offset directly; otherwise earlier
            // pages are summed, each cached one resetting the running value to its own end and
            // each missing one adding the default height. Example: page 1 cached at 0 with height
            // 400, page 2 missing, default 400: page 3 starts at 400 + 400 = 800.
            if (this.isVerticalScroll()) {
                if (this.pageRects[pageIndex - 1] != null) {
                    prevRect = this.pageRects[pageIndex - 1];
                    currentRect.y = prevRect.y + prevRect.height;
                } else {
                    for (accumulatedX = 1; accumulatedX < pageIndex; ++accumulatedX) {
                        prevRect = this.pageRects[accumulatedX];
                        if (prevRect != null) {
                            currentRect.y = prevRect.y + prevRect.height;
                        } else {
                            currentRect.y += this.defaultPageHeight;
                        }
                    }
                }

                // A size other than the default moves every cached later page so they follow this
                // one contiguously, counting missing pages as default-sized.
                if (currentRect.height != this.defaultPageHeight) {
                    // shift the cached pages that follow
                    maxY = currentRect.y + currentRect.height;

                    for (accumulatedX = pageIndex + 1; accumulatedX < this.pageRects.length; ++accumulatedX) {
                        Rect3 nextRect = this.pageRects[accumulatedX];
                        if (nextRect != null) {
                            nextRect.y = maxY;
                            maxY += nextRect.height;
                        } else {
                            maxY += this.defaultPageHeight;
                        }
                    }
                }
            } else {
                // The same offset rules along x for horizontal scrolling.
                if (this.pageRects[pageIndex - 1] != null) {
                    prevRect = this.pageRects[pageIndex - 1];
                    currentRect.x = prevRect.x + prevRect.width;
                } else {
                    for (accumulatedX = 1; accumulatedX < pageIndex; ++accumulatedX) {
                        prevRect = this.pageRects[accumulatedX];
                        if (prevRect != null) {
                            currentRect.x = prevRect.x + prevRect.width;
                        } else {
                            currentRect.x += this.defaultPageWidth;
                        }
                    }
                }

                if (currentRect.width != this.defaultPageWidth) {
                    // shift the cached pages that follow
                    maxX = currentRect.x + currentRect.width;

                    for (accumulatedX = pageIndex + 1; accumulatedX < this.pageRects.length; ++accumulatedX) {
                        prevRect = this.pageRects[accumulatedX];
                        if (prevRect != null) {
                            prevRect.x = maxX;
                            maxX += prevRect.width;
                        } else {
                            maxX += this.defaultPageWidth;
                        }
                    }
                }
            }

            // Any non-default size or new extreme makes the cached extent stale; a new narrowest
            // width also recomputes margins, since two-page margins centre the narrowest page.
            if (currentRect.width != this.defaultPageWidth || currentRect.height != this.defaultPageHeight || currentRect.width < this.minPageWidth || currentRect.width > this.maxPageWidth || currentRect.height < this.minPageHeight || currentRect.height > this.maxPageHeight) {
                this.resetContentExtent();
                if (currentRect.width < this.minPageWidth) {
                    this.minPageWidth = currentRect.width;
                    this.updateMargins();
                } else if (currentRect.width > this.maxPageWidth) {
                    this.maxPageWidth = currentRect.width;
                }

                if (currentRect.height < this.minPageHeight) {
                    this.minPageHeight = currentRect.height;
                } else if (currentRect.height > this.maxPageHeight) {
                    this.maxPageHeight = currentRect.height;
                }
            }
        }

        return currentRect;
    }

    /**
     * Later fills use backgroundColor.
     */
    public final void clearBackground() {
        this.background = null;
    }

    public final void setState(int state) {
        this.state = state;
    }

    /**
     * Switches to fixed-page layout at pageNum. scaleMode 0 to 3 picks a fit scale and other
     * values are used as given, both through toScaledValue; margins are recomputed before the
     * extent is marked stale because the extent includes them.
     */
    public final void setFixedLayout(int scaleMode, int pageNum) {
        this.flowMode = false;
        this.currentPage = pageNum;
        this.zoomX = this.zoomY = this.toScaledValue(scaleMode);
        this.updateMargins();
        this.resetContentExtent();
    }

    /**
     * Switches to flow layout showing pageNum. With resetSize the page's content is laid out for
     * the container and its length becomes contentSize; without it the page is one view long. Hit
     * regions are then built from the page's boxes and contentSize is adjusted to the scroll
     * range.
     */
    public final void setupPageLayout(int scale, int pageNum, int containerWidth,
            int containerHeight, boolean resetSize) {
        this.flowMode = true;
        this.currentPage = pageNum;
        // Here scale is used as given, with no fit modes.
        this.zoomX = this.baseScale * scale / 10000;
        this.zoomY = this.zoomX;
        this.updateMargins();
        if (!resetSize) {
            this.contentSize = 0;
            this.hitRegions = null;
        } else {
            // A missing content entry gives length 0; the document's invalidateRegion is then
            // called for the page at the new zoom.
            PageContent contentInfo = this.document.pageStore.getContent(pageNum, false);
            this.contentSize = contentInfo != null ? contentInfo.layout(containerWidth, containerHeight,
                    this.gapSize, this.zoomX, this.referenceWidth, this.baseScale,
                    this.flags) : 0;
            this.document.invalidateRegion(pageNum, this.zoomX, this.referenceWidth);
            this.hitRegions = null;
        }

        boolean isMobileOrDesktop = (this.flags & 1) == 1;
        boolean verticalMode = this.isVerticalScroll();
        // Building hit regions needs the page's object list; boxIndex counts every box, matched or
        // not, so a region's index is the box's position in that list, which renderPages looks up.
        if (this.contentSize > 0) {
            Vector boxes = this.document.getPageObjects(pageNum);
            this.hitRegions = new Vector(100, 50);
            int boxIndex = 0;

            Enumeration en = boxes.elements();
            while (en.hasMoreElements()) {
                LayoutBox pageBox = (LayoutBox) en.nextElement();
                // srcHeight selects the box type: 1 gives one kind 0 region per line child,
                // numbered among the lines; 2 or 3 give kind 1 regions.
                if (pageBox.srcHeight == 1) {
                    int n = 0;

                    Enumeration ven = pageBox.children.elements();
                    while (ven.hasMoreElements()) {
                        Object obj = ven.nextElement();
                        if (obj instanceof LineBox) {
                            LineBox ld = (LineBox) obj;
                            HitRegion area = new HitRegion(ld.minX, ld.minY, ld.maxX, ld.maxY, 0, boxIndex, n);
                            this.hitRegions.addElement(area);
                            ++n;
                        }
                    }
                } else if (pageBox.srcHeight == 2 || pageBox.srcHeight == 3) {
                    // With flag bit 1 and vertical scrolling a box becomes 20-pixel strips, so
                    // getNextScrollStop can stop at each strip's top. Example: minY 100 and maxY
                    // 145 give (45 + 19) / 20 = 3 strips at 100, 120 and 140, the last reaching
                    // 160.
                    if (isMobileOrDesktop && verticalMode) {
                        // split tall boxes into fixed-height strips
                        int hdivSize = 20;
                        int rows = (pageBox.maxY - pageBox.minY + hdivSize - 1) / hdivSize;
                        int nextY = pageBox.minY;

                        for (int j = 0; j < rows; ++j) {
                            HitRegion area = new HitRegion(pageBox.minX, nextY, pageBox.maxX, nextY + hdivSize, 1, boxIndex, j);
                            this.hitRegions.addElement(area);
                            nextY += hdivSize;
                        }
                    } else {
                        HitRegion area = new HitRegion(pageBox.minX, pageBox.minY, pageBox.maxX, pageBox.maxY, 1, boxIndex, 0);
                        this.hitRegions.addElement(area);
                    }
                }

                ++boxIndex;
            }
        }

        // With flag bit 1, vertical pages fill at least the container less both margins, and
        // horizontal pages round up to whole container widths: 2500 in a 1000-wide container
        // becomes 3000. Without it the length runs from the page start to the last scroll stop
        // plus one container length.
        if (isMobileOrDesktop) {
            if (verticalMode) {
                this.contentSize = Math.max(this.contentSize, containerHeight - this.marginY * 2);
            } else {
                this.contentSize = Math.max(1, (this.contentSize + containerWidth - 1) / containerWidth) * containerWidth;
            }
        } else {
            // getCurrentPagePosition already uses the contentSize set above; without hit regions
            // the final stop is the page start and the length is one container.
            IntPoint pos = this.getCurrentPagePosition();
            IntPoint finalPos = this.getFinalScrollPosition();
            if (verticalMode) {
                this.contentSize = finalPos.y - pos.y + containerHeight;
            } else {
                this.contentSize = finalPos.x - pos.x + containerWidth;
            }
        }

        this.resetContentExtent();
    }

    /**
     * Fixed mode only: draws each visible page's visible elements straight onto canvas, bypassing
     * the back buffer, with the same rotation transform as drawPage. The painter's clip is the
     * largest zoomed page size but at least 10000 in each direction.
     */
    public final void drawView(Canvas canvas) {
        if (!this.flowMode) {
            Paint paint = new Paint();
            ContentPainter rt = new ContentPainter(canvas, paint, null);
            int width = Math.max(this.maxPageWidth * this.zoomX / this.referenceWidth, 10000);
            int height = Math.max(this.maxPageHeight * this.zoomX / this.referenceWidth, 10000);
            Rect3 oRect = new Rect3(0, 0, width, height);
            int i = this.findFirstVisiblePage();

            for (int end = this.findLastVisiblePage(i); i <= end; ++i) {
                Rect3 originalR = this.computePageRect(i, false);
                canvas.save();
                if (this.rotation == 0) {
                    canvas.translate((float) (originalR.x - this.scrollOffset.x), (float) (originalR.y - this.scrollOffset.y));
                } else if (this.rotation == 90) {
                    canvas.translate((float) (originalR.x + originalR.width - this.scrollOffset.x), (float) (originalR.y - this.scrollOffset.y));
                    canvas.rotate(90.0F);
                } else if (this.rotation == 180) {
                    canvas.translate((float) (originalR.x + originalR.width - this.scrollOffset.x), (float) (originalR.y + originalR.height - this.scrollOffset.y));
                    canvas.rotate(180.0F);
                } else if (this.rotation == 270) {
                    canvas.translate((float) (originalR.x - this.scrollOffset.x), (float) (originalR.y + originalR.height - this.scrollOffset.y));
                    canvas.rotate(270.0F);
                }

                // As in computePageRect, only the current page uses the zoom when scale on demand
                // is set; other pages use the auto scale.
                boolean pageFocused = i == this.currentPage;
                boolean useAutoScale = this.isScaleOnDemand() && !pageFocused;
                if (useAutoScale) {
                    rt.render(this.getAutoScale(), this.referenceWidth, 0, 0, oRect, new ColorScheme());
                } else {
                    rt.render(this.zoomX, this.referenceWidth, 0, 0, oRect, new ColorScheme());
                }

                // getVisibleElements must return a list here, since its size is read directly.
                Vector bxs = this.document.pageTracker.getVisibleElements(i);
                int n = bxs.size();

                for (int j = 0; j < n; ++j) {
                    BorderStyle2 la = (BorderStyle2) bxs.elementAt(j);
                    la.draw(rt);
                }

                canvas.restore();
            }
        }

    }

    /**
     * Main redraw entry, a no-op while currentPage is 0. Stops the worker, moves the back buffer's
     * valid pixels by the scroll delta, works out which view strips are uncovered, re-measures
     * nearby pages and corrects the scroll if their positions moved, paints bitmaps or
     * placeholders into the uncovered strips and copies the buffer to canvas. Leftover strips go
     * to the worker when isNotTouchMode is true and are dropped otherwise; newScroll is updated in
     * place when a correction happens.
     */
    public final void scrollTo(Canvas canvas, IntPoint newScroll, String overlayText, boolean isNotTouchMode) {
        if (this.currentPage != 0) {
            this.requestRender();
            synchronized (this.dirtyRegions) {
                // Deltas are old minus new: scrolling further down the content makes dy negative,
                // and the buffer contents move up by that amount.
                int dx = this.scrollOffset.x - newScroll.x;
                int dy = this.scrollOffset.y - newScroll.y;
                // Copying is skipped when nothing moved or no part of the buffer is valid; in the
                // latter case the existing dirty regions, the full view after resetDirtyRegions,
                // are kept.
                if ((dx != 0 || dy != 0) && this.dirtyRect.width != 0 && this.dirtyRect.height != 0) {
                    Rect3 newDirtyRect = new Rect3(0, 0, this.viewWidth, this.viewHeight);
                    if (this.dirtyRect.width != 0 && this.dirtyRect.height != 0) {
                        // move the still valid part of the buffer by the scroll delta
                        Rect3 validRect = this.dirtyRect;
                        // oldRect is the destination: the valid area moved by the delta inside the
                        // same bitmap.
                        Rect rect2 = validRect.toRect();
                        Rect oldRect = new Rect(rect2);
                        oldRect.offset(dx, dy);
                        // When content moves down or right, source and destination overlap in the
                        // same bitmap, so it is copied in bands at most one delta thick, starting
                        // from the far edge, and each band lands only on pixels already read.
                        // Example: valid rows 0 to 1000 moving down 300 copy 700-1000, 400-700,
                        // 100-400, then 0-100. Moves up or left use one copy.
                        if (dy >= 0 && (dy != 0 || dx >= 0)) {
                            if (dy == 0 && dx >= 0) {
                                rect2.left = rect2.right;
                                oldRect.left = oldRect.right;

                                do {
                                    int step = Math.min(dx, rect2.left - validRect.x);
                                    rect2.left -= step;
                                    oldRect.left -= step;
                                    this.backCanvas.drawBitmap(this.backBuffer, rect2, oldRect, null);
                                    rect2.right = rect2.left;
                                    oldRect.right = oldRect.left;
                                } while (rect2.left > validRect.x);
                            } else {
                                rect2.top = rect2.bottom;
                                oldRect.top = oldRect.bottom;

                                do {
                                    int step = Math.min(dy, rect2.top - validRect.y);
                                    rect2.top -= step;
                                    oldRect.top -= step;
                                    this.backCanvas.drawBitmap(this.backBuffer, rect2, oldRect, null);
                                    rect2.bottom = rect2.top;
                                    oldRect.bottom = oldRect.top;
                                } while (rect2.top > validRect.y);
                            }
                        } else {
                            this.backCanvas.drawBitmap(this.backBuffer, rect2, oldRect, null);
                        }

                        // The valid area follows the content and is cut to the view; a move larger
                        // than the view leaves it empty.
                        this.dirtyRect.translate(dx, dy);
                        this.dirtyRect.intersect(newDirtyRect);
                    }

                    // The uncovered strips are the complement of the valid area; each case below
                    // handles the valid area touching one corner of the view and adds the strip
                    // beside it and the band above or below it. Example: view 800 by 1000 scrolled
                    // down by 300 leaves valid 0,0,800,700, so the only dirty region is
                    // 0,700,800,300.
                    if (this.dirtyRect.x == 0 && this.dirtyRect.y == 0) {
                        this.dirtyRegions.removeAllElements();
                        if (this.dirtyRect.width < this.viewWidth) {
                            this.dirtyRegions.addElement(new Rect3(this.dirtyRect.width, 0, this.viewWidth - this.dirtyRect.width, this.dirtyRect.height));
                        }

                        if (this.dirtyRect.height < this.viewHeight) {
                            this.dirtyRegions.addElement(new Rect3(0, this.dirtyRect.height, this.viewWidth, this.viewHeight - this.dirtyRect.height));
                        }
                    } else if (this.dirtyRect.x > 0 && this.dirtyRect.y == 0 && this.dirtyRect.x + this.dirtyRect.width == this.viewWidth) {
                        this.dirtyRegions.removeAllElements();
                        if (this.dirtyRect.width < this.viewWidth) {
                            this.dirtyRegions.addElement(new Rect3(0, 0, this.viewWidth - this.dirtyRect.width, this.dirtyRect.height));
                        }

                        if (this.dirtyRect.height < this.viewHeight) {
                            this.dirtyRegions.addElement(new Rect3(0, this.dirtyRect.height, this.viewWidth, this.viewHeight - this.dirtyRect.height));
                        }
                    } else if (this.dirtyRect.x > 0 && this.dirtyRect.y > 0 && this.dirtyRect.x + this.dirtyRect.width == this.viewWidth && this.dirtyRect.y + this.dirtyRect.height == this.viewHeight) {
                        this.dirtyRegions.removeAllElements();
                        if (this.dirtyRect.width < this.viewWidth) {
                            this.dirtyRegions.addElement(new Rect3(0, this.dirtyRect.y, this.viewWidth - this.dirtyRect.width, this.dirtyRect.height));
                        }

                        if (this.dirtyRect.height < this.viewHeight) {
                            this.dirtyRegions.addElement(new Rect3(0, 0, this.viewWidth, this.viewHeight - this.dirtyRect.height));
                        }
                    } else if (this.dirtyRect.x == 0 && this.dirtyRect.y > 0 && this.dirtyRect.y + this.dirtyRect.height == this.viewHeight) {
                        this.dirtyRegions.removeAllElements();
                        if (this.dirtyRect.width < this.viewWidth) {
                            this.dirtyRegions.addElement(new Rect3(this.dirtyRect.width, this.dirtyRect.y, this.viewWidth - this.dirtyRect.width, this.dirtyRect.height));
                        }

                        if (this.dirtyRect.height < this.viewHeight) {
                            this.dirtyRegions.addElement(new Rect3(0, 0, this.viewWidth, this.viewHeight - this.dirtyRect.height));
                        }
                    } else {
                        // Any other shape keeps the old regions, moved with the content and cut to
                        // the view, and adds a strip for each newly exposed edge.
                        Enumeration regions = this.dirtyRegions.elements();
                        while (regions.hasMoreElements()) {
                            Rect3 region = (Rect3) regions.nextElement();
                            region.translate(dx, dy);
                            region.intersect(newDirtyRect);
                        }

                        if (dx < 0) {
                            this.dirtyRegions.addElement(new Rect3(this.viewWidth + dx, 0, -dx, this.viewHeight));
                        } else if (dx > 0) {
                            this.dirtyRegions.addElement(new Rect3(0, 0, dx, this.viewHeight));
                        }

                        if (dy < 0) {
                            this.dirtyRegions.addElement(new Rect3(0, this.viewHeight + dy, this.viewWidth, -dy));
                        } else if (dy > 0) {
                            this.dirtyRegions.addElement(new Rect3(0, 0, this.viewWidth, dy));
                        }
                    }
                }

                // Page rectangles below are computed at the new offset.
                this.scrollOffset.x = newScroll.x;
                this.scrollOffset.y = newScroll.y;
                int shiftX = 0;
                int shiftY = 0;
                // The centre page's rectangle before and after measuring is compared to detect a
                // layout shift.
                int centerPage = this.getPageAt((IntPoint) null);
                Rect3 beforeRect = this.computePageRect(centerPage, false);
                int first = Math.max(1, centerPage - 2);
                int last = Math.min(this.pageCount, centerPage + 2);

                // measure the pages around the centre page
                for (; first <= last; ++first) {
                    // Measuring the two pages on either side of the centre page may change cached
                    // sizes and the offsets of later pages.
                    this.computePageRect(first, true);
                }

                Rect3 afterRect = this.computePageRect(centerPage, false);
                // If the centre page moved, the scroll moves with it, reduced by half the size
                // change when the page was smaller than the view, and the whole view is
                // invalidated. Example: a page moved from y 2000 to 2100 and grew from 600 to 700
                // in an 800 view: shift 100 - (600 - 700) / 2 = 150.
                if (this.isVerticalScroll()) {
                    shiftY = afterRect.y - beforeRect.y;
                    if (beforeRect.height != afterRect.height && beforeRect.height < this.viewHeight) {
                        shiftY -= (beforeRect.height - afterRect.height) / 2;
                    }
                } else {
                    shiftX = afterRect.x - beforeRect.x;
                    if (beforeRect.width != afterRect.width && beforeRect.width < this.viewWidth) {
                        shiftX -= (beforeRect.width - afterRect.width) / 2;
                    }
                }

                if (shiftX != 0 || shiftY != 0) {
                    this.scrollOffset.x += shiftX;
                    this.scrollOffset.y += shiftY;
                    newScroll.x += shiftX;
                    newScroll.y += shiftY;
                    this.resetDirtyRegions(true);
                }

                // Pages are painted only when something is dirty and the view changed: a scroll,
                // zoom or page change, a correction, or a pending pass from the first annotation.
                if (this.dirtyRegions.size() > 0
                        && (dx != 0 || dy != 0 || this.zoomX != this.lastZoom
                        || this.currentPage != this.lastPage
                        || this.renderStart == 0 || shiftX != 0 || shiftY != 0)) {
                    // renderStart 0 makes the next render pass redraw every annotation over the
                    // freshly painted pages.
                    this.renderStart = 0;
                    int pageIndex = this.findFirstVisiblePage();
                    int lastVisible = this.findLastVisiblePage(pageIndex);
                    this.drawBackgroundAroundPages(this.backCanvas, pageIndex, lastVisible);

                    for (; pageIndex <= lastVisible; ++pageIndex) {
                        boolean isCurrent = pageIndex == this.currentPage;
                        Rect3 pageRect = this.computePageRect(pageIndex, false);
                        this.drawPage(this.backCanvas, pageRect, pageIndex, isCurrent, overlayText);
                        Canvas pageCanvas = this.backCanvas;
                        if (this.hasMargins()) {
                            // page border and drop shadow
                            Paint paint1 = new Paint();
                            // With margins each page gets a one-pixel frame, in one colour for the
                            // current page and another for the rest, plus shadow lines at alpha
                            // 128 beside and below it, drawn in content coordinates shifted by the
                            // scroll.
                            pageCanvas.save();
                            pageCanvas.translate((float) (-this.scrollOffset.x), (float) (-this.scrollOffset.y));
                            paint1.setColor(isCurrent ? -16777216 : -12303292);
                            int rightX1 = pageRect.x + pageRect.width;
                            int bottomY1 = pageRect.y + pageRect.height;
                            pageCanvas.drawLine((float) pageRect.x, (float) pageRect.y, (float) rightX1, (float) pageRect.y, paint1);
                            pageCanvas.drawLine((float) rightX1, (float) pageRect.y, (float) rightX1, (float) (bottomY1 + 1), paint1);
                            pageCanvas.drawLine((float) pageRect.x, (float) bottomY1, (float) rightX1, (float) bottomY1, paint1);
                            pageCanvas.drawLine((float) pageRect.x, (float) pageRect.y, (float) pageRect.x, (float) (bottomY1 + 1), paint1);
                            paint1.setColor(-16777216);
                            paint1.setAlpha(128);
                            int leftX = pageRect.x - 1;
                            int topY = pageRect.y + 3;
                            int rightX2 = rightX1 + 1;
                            int bottomY2 = bottomY1 + 1;
                            pageCanvas.drawLine((float) leftX, (float) topY, (float) leftX, (float) (bottomY2 + 1), paint1);
                            pageCanvas.drawLine((float) rightX2, (float) topY, (float) rightX2, (float) (bottomY2 + 1), paint1);
                            pageCanvas.drawLine((float) leftX, (float) bottomY2, (float) (rightX2 + 1), (float) bottomY2, paint1);
                            pageCanvas.drawLine((float) (leftX + 1), (float) (bottomY2 + 1), (float) rightX2, (float) (bottomY2 + 1), paint1);
                            pageCanvas.drawLine((float) (leftX + 2), (float) (bottomY2 + 2), (float) (rightX2 - 1), (float) (bottomY2 + 2), paint1);
                            paint1.setAlpha(255);
                            pageCanvas.restore();
                        }
                    }
                }
            }

            // Recorded even when nothing was painted, so the next call compares against this one.
            this.lastZoom = this.zoomX;
            this.lastPage = this.currentPage;
            // In flow two-page mode the content is rendered here on the calling thread, before the
            // buffer is shown.
            if (this.flowMode && this.isTwoPageMode() && this.dirtyRegions.size() > 0) {
                this.renderPages();
            }

            // canvas may be null to update only the back buffer; the highlight goes onto canvas
            // over the copy, not into the buffer.
            if (canvas != null) {
                canvas.drawBitmap(this.backBuffer, 0.0F, 0.0F, null);
                this.drawHighlight(canvas);
            }

            // Leftover strips either wake the worker with renderState 1 or, when isNotTouchMode is
            // false, are discarded with the whole view treated as valid, so the bitmaps and
            // placeholders painted above stay until the next invalidation.
            if (this.dirtyRegions.size() > 0) {
                if (isNotTouchMode) {
                    synchronized (this) {
                        this.renderState = 1;
                        this.notify();
                    }
                } else {
                    this.dirtyRegions.removeAllElements();
                    this.dirtyRect.set(0, 0, this.viewWidth, this.viewHeight);
                }
            }

        }
    }

    /**
     * Moves the view without touching the buffer or dirty regions; a later scrollTo to the same
     * point sees no delta.
     */
    public final void setScrollOffset(IntPoint offset) {
        this.scrollOffset.x = offset.x;
        this.scrollOffset.y = offset.y;
    }

    /**
     * Stops the worker, then marks the whole view dirty and nothing in the buffer valid. clear
     * also restarts annotation drawing from the first item; false keeps renderStart.
     */
    public final void resetDirtyRegions(boolean clear) {
        this.requestRender();
        synchronized (this.dirtyRegions) {
            if (clear) {
                this.renderStart = 0;
            }

            this.dirtyRegions.removeAllElements();
            this.dirtyRegions.addElement(new Rect3(0, 0, this.viewWidth, this.viewHeight));
            this.dirtyRect.set(0, 0, 0, 0);
        }
    }

    public final boolean isScaleOnDemand() {
        return (this.flags & 262144) == 262144;
    }

    /**
     * The current page counts as visible without a check; other pages are visible when they
     * overlap the view along the scroll axis, edges included.
     */
    public final boolean isPageVisible(int pageIndex) {
        boolean isVisible = true;
        if (pageIndex != this.currentPage) {
            Rect3 boundsRect = new Rect3(this.scrollOffset.x, this.scrollOffset.y, this.viewWidth, this.viewHeight);
            Rect3 pageRect2 = this.computePageRect(pageIndex, false);
            if (this.isVerticalScroll()) {
                if (pageRect2.y > boundsRect.y + boundsRect.height) {
                    isVisible = false;
                } else if (pageRect2.y + pageRect2.height < boundsRect.y) {
                    isVisible = false;
                }
            } else if (pageRect2.x > boundsRect.x + boundsRect.width) {
                isVisible = false;
            } else if (pageRect2.x + pageRect2.width < boundsRect.x) {
                isVisible = false;
            }
        }

        return isVisible;
    }

    /**
     * Fit scale for the tallest page: (viewHeight - 10 - padding) * referenceHeight * 100 /
     * maxPageHeight, recomputed with padding taken twice if the widest page would then overflow
     * the view width, and finally divided by baseScale. Example: view 1010 tall, no padding,
     * tallest page 500, reference 300: 1000 * 300 * 100 / 500 = 60000.
     */
    public final int getFitHeightScale() {
        int fitHeightScaleX = (this.viewHeight - 10 - this.padding) * this.referenceHeight * 100 / this.maxPageHeight;
        int fitWidthScaleY;
        if (this.maxPageWidth * fitHeightScaleX / (this.referenceHeight * 100) > this.viewWidth) {
            fitWidthScaleY = (this.viewHeight - 10 - this.padding - this.padding) * this.referenceHeight * 100 / this.maxPageHeight;
            fitHeightScaleX = fitWidthScaleY;
        }

        fitWidthScaleY = fitHeightScaleX * 100 / this.baseScale;
        return fitWidthScaleY;
    }

    /**
     * Maps a point in view coordinates to a page: the point is moved into content coordinates and
     * pages from the first visible one are tried, each widened by a full margin on both sides.
     * Returns 1 when none matches.
     */
    public final int getPageAtPosition(IntPoint pos) {
        int pageNum = 1;
        int pageIndex = this.findFirstVisiblePage();
        Rect3 currentR;
        int pos2;
        if (this.isVerticalScroll()) {
            pos2 = pos.y + this.scrollOffset.y;

            for (; pageIndex <= this.pageCount; ++pageIndex) {
                currentR = this.computePageRect(pageIndex, false);
                if (pos2 >= currentR.y - this.marginY
                        && pos2 <= currentR.y + currentR.height + this.marginY) {
                    pageNum = pageIndex;
                    return pageNum;
                }
            }
        } else {
            pos2 = pos.x + this.scrollOffset.x;

            for (; pageIndex <= this.pageCount; ++pageIndex) {
                currentR = this.computePageRect(pageIndex, false);
                if (pos2 >= currentR.x - this.marginX
                        && pos2 <= currentR.x + currentR.width + this.marginX) {
                    pageNum = pageIndex;
                    return pageNum;
                }
            }
        }

        return pageNum;
    }

    /**
     * Follows getNextScrollStop from the current page's start until there is no further stop or a
     * stop does not advance along the scroll axis, and returns the last position reached; the
     * progress check ends the loop if a stop repeats.
     */
    public final IntPoint getFinalScrollPosition() {
        IntPoint pagePos = this.getCurrentPagePosition();
        while (true) {
            IntPoint finalPos = this.getNextScrollStop(pagePos);
            if (finalPos == null || (this.isVerticalScroll() ? finalPos.y <= pagePos.y : finalPos.x <= pagePos.x)) {
                break;
            }

            pagePos = finalPos;
        }

        return pagePos;
    }

    /**
     * Returns the last scroll stop strictly before scrollPos along the scroll axis by replaying
     * stops from the page start, or null when scrollPos is at or before the page start or there
     * are no hit regions.
     */
    public final IntPoint getPreviousScrollStop(IntPoint scrollPos) {
        IntPoint prevPos = null;
        if (this.hitRegions != null && this.hitRegions.size() > 0) {
            IntPoint currentPos = this.getCurrentPagePosition();
            if (this.isVerticalScroll()) {
                while (currentPos != null && currentPos.y < scrollPos.y) {
                    IntPoint nextPos = this.getNextScrollStop(currentPos);
                    prevPos = currentPos;
                    currentPos = nextPos;
                }
            } else {
                while (currentPos != null && currentPos.x < scrollPos.x) {
                    IntPoint nextPos = this.getNextScrollStop(currentPos);
                    prevPos = currentPos;
                    currentPos = nextPos;
                }
            }
        }

        return prevPos;
    }

    /**
     * Shuts down the worker and frees the buffer. renderState 2 wakes the worker and makes run()
     * return, and join waits for that, so this must not be called from the worker itself. The
     * document and buffer are dropped, so no other method may be used afterwards.
     */
    public final void release() {
        this.stopped = true;
        synchronized (this) {
            this.renderState = 2;
            this.notify();
        }

        try {
            this.renderThread.join();
        } catch (InterruptedException e) {
        }

        this.renderThread = null;
        if (this.backBuffer != null) {
            this.backBuffer.recycle();
            this.backBuffer = null;
        }

        this.backCanvas = null;
        this.document = null;
        this.jobTracker = null;
        this.background = null;
    }

    /**
     * A real change clears the buffer and rebuilds the page cache in the new orientation, then the
     * margins and extent, which both depend on that cache.
     */
    public final void setRotation(int rotation) {
        if (this.rotation != rotation) {
            this.resetDirtyRegions(true);
            this.rotation = rotation;
            this.initPageSizes();
            this.updateMargins();
            this.resetContentExtent();
        }
    }

    /**
     * Only stores the size; margins, extent and dirty regions are updated by the layout methods
     * and resetDirtyRegions, not here.
     */
    public final void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public final boolean isCenterAligned() {
        return (this.flags & 65536) == 65536;
    }

    /**
     * Takes the smaller of the widest page's width fit and the tallest page's height fit, so the
     * largest page fits both ways, in the units toScaledValue accepts.
     */
    public final int getFitWidthScale() {
        int fitWidthScaleX = (this.viewWidth - 10 - this.padding) * this.referenceWidth * 100 / this.maxPageWidth;
        int fitHeightScaleX = (this.viewHeight - 10 - this.padding) * this.referenceHeight * 100 / this.maxPageHeight;
        int fitScaleX = Math.min(fitWidthScaleX, fitHeightScaleX);
        return fitScaleX * 100 / this.baseScale;
    }

    /**
     * Computes the scrollable size lazily from the last page's rectangle and caches it until
     * resetContentExtent. Along the scroll axis it runs to the last page's far edge plus a margin;
     * across it, it is the widest or tallest page at zoom plus two margins, the current page's
     * height with scale on demand when scrolling horizontally, or 0 in flow mode. An extent that
     * really is (0, 0) is recomputed on every call.
     */
    public final IntPoint getContentExtent() {
        boolean hasCachedExtent = (this.contentExtent.x != 0 || this.contentExtent.y != 0);
        if (!hasCachedExtent) {
            Rect3 lastPageRect = this.computePageRect(this.pageCount, false);
            if (this.isVerticalScroll()) {
                if (this.flowMode) {
                    this.contentExtent.x = 0;
                } else {
                    this.contentExtent.x = this.maxPageWidth * this.zoomX / this.referenceWidth + this.marginX * 2;
                }

                this.contentExtent.y = lastPageRect.y + lastPageRect.height + this.marginY;
            } else {
                if (this.flowMode) {
                    this.contentExtent.y = 0;
                } else if (this.isScaleOnDemand()) {
                    Rect3 currentPageR = this.getOrCreatePageRect(this.currentPage, true);
                    this.contentExtent.y = currentPageR.height * this.zoomX / this.referenceWidth + this.marginY * 2;
                } else {
                    this.contentExtent.y = this.maxPageHeight * this.zoomX / this.referenceWidth + this.marginY * 2;
                }

                this.contentExtent.x = lastPageRect.x + lastPageRect.width + this.marginX;
            }
        }

        return this.contentExtent;
    }

    /**
     * Grows the buffer to a square of the larger side when it is too small and never shrinks it.
     * Dirty regions are reset first, which stops the worker, so the old bitmap is not recycled
     * during a render pass.
     */
    public final void ensureBufferSize(int width, int height) {
        int size = Math.max(width, height);
        if (this.backBuffer != null && (this.backBuffer.getWidth() < size || this.backBuffer.getHeight() < size)) {
            this.resetDirtyRegions(true);
            this.backBuffer.recycle();
            this.backBuffer = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            this.backCanvas.setBitmap(this.backBuffer);
        }
    }

    /**
     * True from the moment scrollTo requests a pass until the worker finishes or is stopped.
     */
    public final boolean isRenderReady() {
        return this.renderState == 1;
    }

    /**
     * Like getFitWidthScale, but fits the largest page into the source size with its shorter side
     * as width, so the result does not depend on the current view orientation.
     */
    public final int getFitSourceScale() {
        int w = Math.min(this.sourceWidth, this.sourceHeight);
        int h = Math.max(this.sourceWidth, this.sourceHeight);
        int fitWidthScaleX = (w - 10 - this.padding) * this.referenceWidth * 100 / this.maxPageWidth;
        int fitHeightScaleX = (h - 10 - this.padding) * this.referenceHeight * 100 / this.maxPageHeight;
        int fitScaleX = Math.min(fitWidthScaleX, fitHeightScaleX);
        return fitScaleX * 100 / this.baseScale;
    }

    public final boolean isTwoPageMode() {
        return (this.flags & 2) == 2;
    }

    /**
     * Fit scale for the widest page's width, recomputed with padding taken twice if the tallest
     * page would then overflow the view height, and divided by baseScale. Example: view 610 wide,
     * no padding, widest page 300, reference 300: 600 * 300 * 100 / 300 = 60000, which a baseScale
     * of 100 leaves at 60000.
     */
    public final int getFitPageScale() {
        int fitWidthScaleY = (this.viewWidth - 10 - this.padding) * this.referenceWidth * 100 / this.maxPageWidth;
        int fitHeightScaleY;
        if (this.maxPageHeight * fitWidthScaleY / (this.referenceWidth * 100) > this.viewHeight) {
            fitHeightScaleY = (this.viewWidth - 10 - this.padding - this.padding) * this.referenceWidth * 100 / this.maxPageWidth;
            fitWidthScaleY = fitHeightScaleY;
        }

        fitHeightScaleY = fitWidthScaleY * 100 / this.baseScale;
        return fitHeightScaleY;
    }

    public final boolean isVerticalScroll() {
        return (this.flags & 131072) == 131072;
    }

    public final int getRenderStart() {
        return this.renderStart;
    }

    public final boolean isStopped() {
        return this.stopped;
    }

    public final int getMarginX() {
        return this.marginX;
    }

    public final int getMarginY() {
        return this.marginY;
    }

    public final int getState() {
        return this.state;
    }

    public final int getRotation() {
        return this.rotation;
    }

    public final int getViewHeight() {
        return this.viewHeight;
    }

    public final int getViewWidth() {
        return this.viewWidth;
    }

    /**
     * Worker loop. It waits under this object's monitor while renderState is 0 and runs
     * renderPages still holding it, which is why requestRender must stop a pass before it can
     * change the state. After each pass the state returns to 0 unless it is 2, which ends the
     * loop. An interrupt ends the thread only during shutdown, and any other throwable ends it
     * too, rethrown unless shutdown is under way.
     */
    @Override
    public final void run() {
        while (true) {
            synchronized (this) {
                try {
                    while (this.renderState == 0) {
                        this.wait();
                    }

                    if (this.renderState == 1) {
                        this.renderPages();
                    }
                } catch (InterruptedException e) {
                    if (this.renderState == 2) {
                        return;
                    }

                    this.renderState = 0;
                    continue;
                } catch (Throwable e) {
                    if (this.renderState != 2) {
                        this.renderState = 0;
                        throw e;
                    }

                    return;
                }

                if (this.renderState != 2) {
                    this.renderState = 0;
                    continue;
                }

                return;
            }
        }
    }
}
