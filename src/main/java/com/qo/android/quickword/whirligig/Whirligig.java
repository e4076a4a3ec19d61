/*
 * Draws a page carousel near the view's right edge while a scroll is in progress. startScroll sets
 * the scrolling flag, and updateScroll records the touch offset and, when navigating, the page
 * under it. Each onDraw lays out five reusable thumbnails around that page on a curved path and
 * requests another frame. finishScroll clears the flag, starts a growing animation from the
 * focused thumbnail and scrolls the document to the selected page; setCellRenderer must supply the
 * page provider first.
 */
package com.qo.android.quickword.whirligig;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.qo.android.quickword.Quickword;

import unnamed.AdjustmentWatcher;
import unnamed.DocumentView;
import unnamed.Marker;
import unnamed.PageProvider;
import unnamed.PageThumbnail;
import unnamed.PageThumbnailRequest;
import unnamed.ResourceIds;

public class Whirligig extends View implements Marker {
    /**
     * Five thumbnail slots reused for pages center-2 to center+2; frameCells holds the same
     * objects in drawing order.
     */
    private PageThumbnail[] cells = new PageThumbnail[5];
    private PageThumbnail[] frameCells = new PageThumbnail[5];

    private Drawable gradientDrawable;
    private Matrix matrix = new Matrix();

    private volatile boolean scrolling = false;
    private float scrollOffset = 0;
    private int selectedIndex = -1;
    private int focusIndex = -1;

    private PageThumbnailRequest selectionAnimation;

    private int itemCount = 20;

    private AdjustmentWatcher scrollListener = null;
    
    public Whirligig(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initCells();
    }

    public Whirligig(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initCells();
    }

    private int getItemCount() {
        itemCount = ((DocumentView) Quickword.getInstance().getPageControl().getLayout()).getLayoutPageCount();
        return itemCount;
    }

    private PageThumbnail layoutCell(int i, float offset, boolean highlight) {
        PageThumbnail cell = null;

        // Maps the page to a slot so that five consecutive pages never share one: pages -2 to 2
        // use slots 3, 4, 0, 1, 2.
        int index = (i + 5) % 5;
        if (i >= 0 && i < getItemCount()) {
            cells[index].setVisible(true);
            cells[index].renderPage(i, highlight);
            if (highlight) {
                focusIndex = index;
            }
            int h = getHeight();
            int w = getWidth();

            // View frustum stuff
            int frustumRadius = 200;
            int viewRadius = 125;
            // Each page owns a band of unit pixels of the height, and the cell's depth on a
            // radius-200 circle depends on the offset's distance from that band. With height 1000
            // and 10 pages (unit 100), offset 550 and page 5 give frustumOrigin 300, factor 0.8,
            // translatedOrigin 550 and depth 0, so shift is 125 and scale 1.0 at top 550, left w -
            // 125.
            float unit = h * 1.0f / getItemCount();
            // Translate frustum origin to match the scale of coords
            float frustumOrigin = unit * (i - 2);
            float translatedOrigin = frustumRadius + offset;
            int translatedRadius = frustumRadius;
            float frustumScaleFactor = 400.0f / (5 * unit);
            translatedOrigin -= (offset - frustumOrigin) * frustumScaleFactor;

            // Calculate the projected coordinates
            float depth = (translatedOrigin - offset);
            float projection = (float) Math.sqrt(1 - (depth * depth) / (translatedRadius * translatedRadius));
            float shift = viewRadius * projection;

            float distRatio = (viewRadius - shift) / viewRadius;
            // Scale is 1.0 at full shift: a sharp Gaussian bump of 0.45 sits on a linear part that
            // falls from 0.55 to 0.3 as distRatio goes from 0 to 1.
            float scale = (float) ((0.45f * Math.pow(Math.E, -10000f * distRatio * distRatio)) +
                                   (1 - distRatio) * 0.25f + 0.3f
            );
            cells[index].setScale(scale);
            cells[index].setTop((int) translatedOrigin);
            cells[index].setLeft((int) (w - shift));

            cell = cells[index];
        }
        else {
            cells[index].setVisible(false);
            cell = cells[index];
        }

        return cell;
    }

    public final void finishScroll() {
        scrolling = false;
        // itemCount is the value cached by the last getItemCount call, which updateScroll makes
        // through getCenterIndex.
        if (selectedIndex >= 0 && selectedIndex < itemCount) {
            // The animation starts from the focused cell's position; it is skipped until a
            // highlighted layoutCell has set focusIndex.
            if (focusIndex >= 0) {
                selectionAnimation = new PageThumbnailRequest(selectedIndex, new Point(cells[focusIndex].getLeft(), cells[focusIndex].getTop()), getHeight());
                selectionAnimation.timestamp = System.currentTimeMillis();
            }
            ((DocumentView) Quickword.getInstance().getPageControl().getLayout()).scrollToPage(selectedIndex + 1, true);
        }
    }

    public final void startScroll(float offset, boolean shouldNavigate) {
        scrolling = true;
        updateScroll(offset, shouldNavigate);
    }

    public final void updateScroll(float offset, boolean shouldNavigate) {
        // ignore offsets outside the view and changes smaller than 2 px
        if (offset < 0 || offset > getHeight() || Math.abs(scrollOffset - offset) < 2) {
            return;
        }
        scrollOffset = offset;
        int center = getCenterIndex();
        // The page under the offset becomes the target for finishScroll; -1 makes finishScroll
        // only stop the carousel.
        if (shouldNavigate) {
            selectedIndex = center;
        }
        else {
            selectedIndex = -1;
        }
        postInvalidate();
    }

    private final int getCenterIndex() {
        // The offset's fraction of the height picks the page, so offset 550 of 1000 with 10 pages
        // gives 5.
        return (int) (scrollOffset / getHeight() * getItemCount());
    }

    public final void setCellRenderer(PageProvider renderer) {
        for (PageThumbnail cell : cells) {
            cell.setProvider(renderer);
        }
        PageThumbnailRequest.provider = renderer;
    }

    public final boolean isScrolling() {
        return scrolling;
    }

    private void initCells() {
        gradientDrawable = Quickword.getInstance().getResources().getDrawable(ResourceIds.drawableId("whirligig_gradient"));
        cells[0] = new PageThumbnail();
        cells[1] = new PageThumbnail();
        cells[2] = new PageThumbnail();
        cells[3] = new PageThumbnail();
        cells[4] = new PageThumbnail();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paint the selection animation if present
        if (selectionAnimation != null) {
            PageThumbnailRequest animationRequest = selectionAnimation;
            // Elapsed time since finishScroll is compared with the request's maxWidth; once it is
            // past, nothing is drawn and this block requests no further frame.
            if (System.currentTimeMillis() - animationRequest.timestamp < animationRequest.maxWidth) {
                PageThumbnailRequest animation = selectionAnimation;
                long now = System.currentTimeMillis();
                if (now - animation.timestamp <= animation.maxWidth) {
                    long elapsed = now - animation.timestamp;
                    // Move from the cell position towards the origin while growing to the final size
                    int x = animation.position.x - (int) (animation.position.x * elapsed / animation.maxWidth);
                    int y = animation.position.y - (int) (animation.position.y * elapsed / animation.maxWidth);
                    int startSize = animation.marginTop;
                    int size = (int) (elapsed * (animation.pageWidth - animation.marginTop) / animation.maxWidth) + startSize;
                    int save = canvas.save();
                    canvas.translate(x, y);
                    PageThumbnailRequest.provider.drawPage(canvas, size, animation.pageIndex);
                    canvas.restoreToCount(save);
                }
                postInvalidate();
            }
        }

        // Lets check if we're scrolling
        if (scrolling) {
            // Now, we'll calculate the corresponding page
            boolean highlight = selectedIndex != -1;

            int center = getCenterIndex();

            // The outer pages come first and the center page last in frameCells, so the loop below
            // paints the highlighted center over its neighbours.
            frameCells[0] = layoutCell(center - 2, scrollOffset, false);
            frameCells[2] = layoutCell(center - 1, scrollOffset, false);
            frameCells[4] = layoutCell(center, scrollOffset, highlight);
            frameCells[3] = layoutCell(center + 1, scrollOffset, false);
            frameCells[1] = layoutCell(center + 2, scrollOffset, false);

            Rect grBounds = new Rect();
            // The gradient is a 400px band centred on the offset that spans from w - 125 to w +
            // 175 across, painted behind the cells.
            grBounds.top = (int) scrollOffset - 200;
            grBounds.bottom = grBounds.top + 400;
            grBounds.right = getWidth() + 125 + 50;
            grBounds.left = grBounds.right - 250 - 50;
            gradientDrawable.setBounds(grBounds);
            gradientDrawable.draw(canvas);

            for (PageThumbnail cell : frameCells) {
                if (cell != null && cell.isVisible()) {
                    cell.draw(canvas);
                }
            }

            // Keeps redrawing until finishScroll clears scrolling.
            postInvalidate();
        }
    }
}
