package unnamed;

import android.graphics.Point;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.qo.android.am.pdflib.app.RenderView;

/**
 * Gesture listener implementation.
 */
public final class RenderGestureListener extends GestureDetector.SimpleOnGestureListener
{
    /**
     * {@code true} if we just tapped and the next confirmed single tap should be skipped without
     * doing anything.
     */
    private boolean skipNextTap;
    private RenderView renderView;

    public RenderGestureListener(RenderView newRenderView)
    {
        renderView = newRenderView;
    }

    @Override
    public final boolean onDown(MotionEvent e)
    {
        // Stops the running fling and clears touch state, but not while panning.
        if (!RenderView.isPanning(renderView))
        {
            RenderView.getScroller(renderView).stop();
            RenderView.clearTouchState(renderView);
        }
        return true;
    }

    /**
     * Does nothing here; long presses are handled by the delayed message posted in onShowPress.
     */
    @Override
    public final void onLongPress(MotionEvent e)
    {
        // deliberately left blank
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e)
    {
        boolean result = true;
        if (renderView.getDocumentState() != null)
        {
            // check opened document is modifiable
            if (!renderView.getDocumentState().readOnly)
            {
                int zoom;
                final int page;
                final Point point;

                zoom = renderView.getCurrentZoom();
                page = renderView.getDocumentState().layout.getPageAtPosition(new IntPoint((int)e.getX(), (int)e
                    .getY()));
                point = renderView.toPoint(page, e);

                int value = renderView.getDocumentState().zoomLevels[0];
                // Double the current zoom, capped at the highest zoom level. For example, 150 with
                // a top level of 250 gives 250.
                int doubleValue = Math.min(2 * zoom,
                    renderView.getDocumentState().zoomLevels[renderView.getDocumentState().zoomLevels.length - 1]);

                // In continuous mode the zoom to fall back to is at least the fit-page zoom of the
                // current page.
                if (RenderView.isContinuous(renderView))
                    value =
                        Math.max(value, renderView.getDocumentState().layout
                            .getScaleForPage(renderView.getDocumentState().currentPage));

                if (doubleValue != -1)
                {
                    if (page != renderView.getDocumentState().currentPage) renderView.goToPage(page,
                        null, false, false, true);

                    // Zooms in to the doubled value when the current zoom is below it, and
                    // otherwise drops back to value.
                    zoom = (zoom < doubleValue) ? doubleValue : value;
                    renderView.zoomAt(zoom, point);
                }
            }
        }
        else
        {
            result = false;
        }

        return result;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e)
    {
        return super.onDoubleTapEvent(e);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        boolean result = false;
        // Cancels the pending long-press message, because a scroll means the touch is not a long
        // press.
        RenderView.getHandler(renderView).removeMessages(0);
        if (renderView.getDocumentState() != null && !RenderView.isPanning(renderView))
        {
            // Any pressed item is released once the finger moves.
            if (RenderView.getPressedIndex(renderView) != -1)
            {
                RenderView.setPressedIndex(renderView, -1);
                RenderView.setPressed(renderView, false);
                renderView.invalidate();
            }
            final int currentPage;
            currentPage = renderView.getDocumentState().currentPage;
            RenderView.resetScrollFlag();

            if (renderView.getDocumentState().active)
            {
                // The value 5 is passed to scrollAndRefresh along with the scroll distances.
                renderView.scrollAndRefresh((int)distanceX, (int)distanceY, 5);
            }

            result = true;
        }
        return result;
    }

    @Override
    public final void onShowPress(MotionEvent e)
    {
        // get rect index at touch event position
        final int pressedTextIndex = RenderView.pressIndexAt(renderView, e);
        // flag of re-drawing should be called
        boolean redraw;

        // Redraws only when the pressed index changes or an item is pressed.
        if (pressedTextIndex != RenderView.getPressedIndex(renderView))
        {
            RenderView.setPressedIndex(renderView, pressedTextIndex);
            redraw = true;
        }
        else
        {
            redraw = false;
        }

        if (RenderView.getPressedIndex(renderView) != -1)
        {
            // the item at press event
            RenderView.setPressed(renderView, true);
            redraw = true;
        }
        else
        {
            // send a message to handler for long press event
            final Message msg;
            msg = Message.obtain();
            msg.what = 0;
            // The event is copied because the system reuses the original MotionEvent after this
            // callback.
            msg.obj = MotionEvent.obtain(e);
            RenderView.getHandler(renderView).sendMessageDelayed(msg,
                ViewConfiguration.getLongPressTimeout());
        }

        if (redraw)
            renderView.invalidate();
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        boolean flinging = false;
        // Returns false when there is no document or it is inactive, so the fling is not consumed.
        if (renderView.getDocumentState() != null && renderView.getDocumentState().active)
        {
            int minX = Integer.MIN_VALUE;
            int maxX = Integer.MAX_VALUE;
            int minY = Integer.MIN_VALUE;
            int maxY = Integer.MAX_VALUE;
            final int currentPageIndex = renderView.getDocumentState().currentPage;
            RenderView.resetScrollFlag();

            // check if we are panning the screen
            if (RenderView.isPanning(renderView))
            {
                // check if we can fling vertically
                if (RenderView.canFlingVertical(renderView)
                        && Math.abs(velocityY) > Math.abs(velocityX))
                    renderView.turnPage(velocityY < 0.0f, false); // we fling vertically
                // check if we can fling horizontally
                else if (RenderView.canFlingHorizontal(renderView)
                        && Math.abs(velocityX) > Math.abs(velocityY))
                    renderView.turnPage(velocityX < 0.0f, false); // we fling horizontally

                flinging = true;
            }
            else
            {
                // in continuous layout keep the fling within the page under the last touch
                if (RenderView.isContinuous(renderView))
                {
                    // indexes of the pages holding the current view and the last touch
                    final Rect3 view = renderView.getDocumentState().currentRect;
                    final int current = renderView.getDocumentState().layout.getPageAt(new IntPoint(view.x, view.y));
                    final IntPoint touch = RenderView.getLastTouchPoint(renderView);
                    final int lastTouch = renderView.getDocumentState().layout.getPageAtPosition(new IntPoint(touch.x - view.x, touch.y - view.y));

                    // If the view has drifted onto another page than the one touched, it snaps to
                    // the current page and the fling is not started.
                    if (current != lastTouch)
                    {
                        renderView.goToPage(current, true);
                        return true;
                    }

                    // bounds of the page under the last touch
                    final Rect3 rect = renderView.getDocumentState().layout.getPageRect(lastTouch);
                    if (RenderView.canFlingHorizontal(renderView))
                    {
                        final int width;
                        width = renderView.getViewWidth();
                        int right;
                        int left;
                        // flag element to check if correction is needed
                        final boolean leftCorrect;
                        // flag element to check if correction is needed
                        final boolean rightCorrect;

                        // distance of the view to the right edge
                        right = renderView.getDocumentState().currentRect.x + width - rect.x - rect.width - 5;
                        // distance of the view to the left edge
                        left = renderView.getDocumentState().currentRect.x - rect.x + 5;
                        // determine if we are at the left edge
                        leftCorrect = RenderView.getLastTouchPoint(renderView).x - rect.x <= 0;
                        // determine if we are at the right edge
                        rightCorrect = RenderView.getLastTouchPoint(renderView).x + width - rect.x - rect.width >= 0;
                        // Only a horizontal-dominant fling of at least 500 px/s can change page.
                        if (Math.abs(velocityX) > Math.abs(velocityY)
                            && Math.abs(velocityX) >= 500.0f) // is a fast fling
                        {
                            if (leftCorrect && velocityX > 0.0f && left <= 0 // at the left edge
                                && lastTouch > 1) // not at the first page
                            {
                                renderView.goToPage(lastTouch - 1, true);
                                return true;
                            }
                            // determine if we fling to the next page
                            else if (rightCorrect && velocityX < 0.0f && right >= 0 // at the right edge
                                && lastTouch < renderView.getPageCount()) // not at the last page
                            {
                                renderView.goToPage(lastTouch + 1, true);
                                return true;
                            }
                        }

                        // When the page is narrower than the view, the scroller is pulled back to
                        // center the page. For example, with a view width of 800, a page width of
                        // 600 and rect.x of 100, the centered x is 0.
                        if (rect.width < width)
                        {
                            // offset of the view from the centered page position
                            // if negative then at the left side, positive for right side
                            int leftOverflow;
                            leftOverflow =
                                renderView.getDocumentState().currentRect.x
                                    - (rect.x - ((width - rect.width) / 2));
                            if (leftOverflow < 0)
                            {
                                minX = leftOverflow;
                                // scroll back quickly
                                velocityX = Math.min(-500, leftOverflow * 5);
                                maxX = Integer.MAX_VALUE;
                            }
                            else if (leftOverflow > 0)
                            {
                                maxX = leftOverflow;
                                minX = Integer.MIN_VALUE;
                                // scroll back quickly
                                velocityX = Math.max(500, leftOverflow * 5);
                            }
                            else
                            {
                                maxX = minX = 0;
                            }
                        }
                        // when the view of width is smaller than the page width
                        else if (right >= 0)
                        {
                            minX = Integer.MIN_VALUE;
                            velocityX = Math.max(500, right * 5);
                            maxX = right;
                        }
                        else if (left <= 0)
                        {
                            velocityX = Math.min(-500, left * 5);
                            maxX = Integer.MAX_VALUE;
                            minX = left;
                        }
                        else
                        {
                            minX = right;
                            maxX = left;
                        }

                        // An unclamped view with an open bound snaps back to the current page and
                        // the fling is cancelled by zero bounds.
                        if (!RenderView.isClamped(renderView))
                            if (minX == Integer.MIN_VALUE || maxX == Integer.MAX_VALUE)
                            {
                                // back to the original position
                                renderView.goToPage(current, false);
                                maxX = minX = 0;
                            }
                    }
                    else
                    {
                        final int windowHeight = renderView.getVisibleHeight();

                        // distance of the view to the bottom edge of the page currently in view
                        final int bottom = renderView.getDocumentState().currentRect.y + windowHeight - rect.y - rect.height - 5;
                        // distance of the view to the top edge of the page currently in view
                        final int top = renderView.getDocumentState().currentRect.y - rect.y + 5;
                        // determine if we are at the top edge
                        final boolean topCorrect = RenderView.getLastTouchPoint(renderView).y - rect.y <= 0;
                        // determine if we are at the bottom edge
                        final boolean bottomCorrect = RenderView.getLastTouchPoint(renderView).y + windowHeight -
                            rect.y - rect.height >= 0;
                        // Vertical counterpart of the horizontal logic, using the visible height
                        // and the same 500 threshold, 5-pixel margins and 5x return speed.
                        if (Math.abs(velocityY) > Math.abs(velocityX)
                            && Math.abs(velocityY) >= 500.0f) // is a fast fling
                        {
                            if (topCorrect && velocityY > 0.0f && top <= 0  // at the top edge
                                && lastTouch > 1) // not at the first page
                            {
                                renderView.goToPage(lastTouch - 1, true);
                                return true;
                            }
                            // determine if we fling to the next page
                            else if (bottomCorrect && velocityY < 0.0f && bottom >= 0 // at the bottom edge
                                && lastTouch < renderView.getPageCount()) // not at the last page
                            {
                                renderView.goToPage(lastTouch + 1, true);
                                return true;
                            }
                        }

                        // if the page height is smaller than the view height
                        if (rect.height < windowHeight)
                        {
                            // offset of the view from the centered page position
                            // if negative then at the top side, positive for bottom side
                            int topOverflow;
                            topOverflow = renderView.getDocumentState().currentRect.y
                                - (rect.y - ((windowHeight - rect.height) / 2));
                            if (topOverflow < 0)
                            {
                                maxY = Integer.MAX_VALUE;
                                minY = topOverflow;
                                // scroll back quickly
                                velocityY = Math.min(-500, topOverflow * 5);
                            }
                            else if (topOverflow > 0)
                            {
                                maxY = topOverflow;
                                minY = Integer.MIN_VALUE;
                                // scroll back quickly
                                velocityY = Math.max(500, topOverflow * 5);
                            }
                            else
                            {
                                maxY = minY = 0;
                            }
                        }
                        // when view height is smaller than the page height
                        else if (bottom >= 0)
                        {
                            maxY = bottom; // scroll to the bottom edge
                            minY = Integer.MIN_VALUE;
                            velocityY = Math.max(500, bottom * 5);
                        }
                        else if (top <= 0)
                        {
                            velocityY = Math.min(-500, top * 5);
                            maxY = Integer.MAX_VALUE;
                            minY = top;
                        }
                        else
                        {
                            minY = bottom;
                            maxY = top;
                        }

                        if (!RenderView.isClamped(renderView))
                            if (minY == Integer.MIN_VALUE || maxY == Integer.MAX_VALUE)
                            {
                                // back to the original position
                                renderView.goToPage(current, false);
                                minY = maxY = 0;
                            }
                    }
                }
                // start scrolling from current point
                RenderView.getScroller(renderView).fling((int)velocityX, (int)velocityY, minX, maxX, minY,
                    maxY);
                flinging = true;
            }
        }
        return flinging;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e)
    {
        boolean result = true;
        // Tapping the item that is still pressed activates it and sets skipNextTap, so the
        // confirmed single tap that follows is ignored.
        if (RenderView.isTapPending(renderView))
        {
            if (RenderView.getPressedIndex(renderView) != -1)
                if (RenderView.getPressedIndex(renderView) == RenderView.pressIndexAt(renderView, e))
                {
                    RenderView.setPressed(renderView, false);
                    skipNextTap = true;
                    renderView.invalidate();
                    RenderView.restorePressedIndex(renderView, RenderView.getPressedIndex(renderView));
                }
                else
                {
                    result = super.onSingleTapUp(e);
                }
            else
            {
                result = super.onSingleTapUp(e);
            }
        }
        else
        {
            result = super.onSingleTapUp(e);
        }
        return result;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e)
    {
        // single tap

        boolean result = true;

        if (renderView.getDocumentState() == null || renderView.getDocumentState().layout == null)
        {
            result = false;
        }
        else
        {
            // This consumes the tap that already activated a pressed item in onSingleTapUp.
            if (skipNextTap)
            {
                skipNextTap = false;
            }
            else
            {
                boolean missing;
                missing = renderView.editMode.isPageMissing();

                // When editing leaves a page missing and a popup or zoom is active, the tap only
                // clears the selection.
                if (renderView.getDocumentState().editable && missing
                    && (RenderView.getPopupMenu(renderView) != null || RenderView.getSelectionState(renderView) != 0))
                {
                    renderView.clearSelection(true);
                }
                else
                {
                    if (RenderView.getPageLabel(renderView) != null)
                    {
                        final int currentPageIndex;
                        currentPageIndex = renderView.getDocumentState().layout.getPageAt(new IntPoint(
                            renderView.getDocumentState().currentRect.x, renderView.getDocumentState().currentRect.y));
                        RenderView.showPageNumber(renderView, currentPageIndex);
                    }

                    // check if an annotation is found at touch event position
                    final Annotation annotation = RenderView.findAnnotationAt(renderView, e);
                    // check if we have an annotation found
                    if (annotation != null && annotation.isMarkupType())
                    {
                        renderView.resetEditMode(false);
                        renderView.editMode = new RenderViewPageHandler(renderView, annotation, false);
                        renderView.editMode.onTouchEvent(e);

                        renderView.showSelectionMenu();
                    }
                    else if (!renderView.editMode.isPageMissing())
                    {
                        // back to initial state
                        renderView.resetEditMode(true);
                    }
                }
            }
        }
        return result;
    }
}
