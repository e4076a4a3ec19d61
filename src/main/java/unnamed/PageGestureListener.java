/*
 * Turns gestures on the document page into editor actions. Double taps select images or text, and
 * flings and scrolls move the view. Long presses open the selection popup or call showWhirligig,
 * and single taps go to the selection, links, toolbars and spell checker. Every handler records
 * the page's last interaction time. Each handler ignores input while a zoom is pending, and most
 * also ignore it while the document is locked. All state lives in the PageControl given to the
 * constructor.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

public final class PageGestureListener extends GestureDetector.SimpleOnGestureListener {
    private PageControl pageControl;

    public PageGestureListener(PageControl pageControl) {
        this.pageControl = pageControl;
    }

    private void markUserInteraction() {
        pageControl.setLastInteractionTime(System.currentTimeMillis());
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // The tap is reported as unhandled only when the hit test finds a position, no image rule
        // applies and no selection is active. Every other path returns true, including a tap that
        // hits nothing.
        boolean consumed = true;
        super.onDoubleTap(e);
        markUserInteraction();
        pageControl.hidePasteToolbar();
        pageControl.hideFloatingToolbar();
        pageControl.stopFling();
        if (!pageControl.pendingZoom && !pageControl.quickword.isLocked()) {
            TextPosition pc = PathNode.hitTestPosition(e.getX(), e.getY(), pageControl);
            if (pc != null) {
                if (pageControl.isEditablePage()) {
                    // an image at or just before the tapped position is selected directly
                    if (pageControl.hasImage(pc)) {
                        pageControl.setCursorPosition(pc);
                        // The selection spans pc to pc+1, which covers just the image.
                        pageControl.getFormatController().setSelection(pc, new TextPosition(pc, pc.getCursorPos() + 1));
                        return consumed;
                    }
                    // Guarded so the position never goes below 0. Tapping at offset 5 just after
                    // an image selects 4..5.
                    if (pc.getCursorPos() > 0) {
                        TextPosition pos = new TextPosition(pc, pc.getCursorPos() - 1);
                        if (pageControl.hasImage(pos)) {
                            pageControl.setCursorPosition(pos);
                            pageControl.getFormatController().setSelection(pos, pc);
                            return consumed;
                        }
                    }
                }
                if (pageControl.isPageMode())
                    RunUtils.isLayoutSupported();
                if (pageControl.getFormatController().isSelectionActive()) {
                    boolean isImage = pageControl.hasImage(pc);
                    // When the tapped spot is not an image, pc moves back one before the second
                    // check and stays moved, so selectAt then receives the earlier position.
                    if (!isImage && pc.getCursorPos() > 0) {
                        pc = new TextPosition(pc, pc.getCursorPos() - 1);
                        isImage = pageControl.hasImage(pc);
                    }
                    // An image gets a one-position selection and a toast only outside page mode.
                    // In page mode it falls through to selectAt.
                    if (isImage && !pageControl.isPageMode()) {
                        pageControl.getFormatController().setSelection(pc, new TextPosition(pc, pc.getCursorPos() + 1));
                        ToastUtils.makeToast(pageControl.getContext(), pageControl.getContext().getString(ResourceIds.stringId("qw_toast_select_img")), 1).show();
                    }
                    else
                        pageControl.getFormatController().selectAt(pc);
                }
                else
                    consumed = false;
            }
        }
        return consumed;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float xVelocity, float yVelocity) {
        markUserInteraction();
        pageControl.stopFling();
        // A fling moves the view only when no zoom is pending, the document is unlocked and no
        // selection is active. The method returns true either way.
        if (!pageControl.pendingZoom && !pageControl.quickword.isLocked() && !pageControl.getFormatController().isSelectionActive()) {
            // Without a down event, the starting row defaults to y = 0.
            int originY = 0;
            if (e1 != null)
                originY = (int) e1.getY();
            // A fling close to an axis is snapped onto it. The smaller speed divided by the larger
            // is the tangent of the angle off the axis; below 2/3 (about 34 degrees), the full
            // speed goes to the main axis. For example, x = 300 and y = 100 gives 1/3, so x
            // becomes 316.2 and y becomes 0.
            if (xVelocity != 0.0f && yVelocity != 0.0f) {
                float vmin = Math.min(Math.abs(xVelocity), Math.abs(yVelocity));
                float vmax = Math.max(Math.abs(xVelocity), Math.abs(yVelocity));
                float tan = vmin / vmax;
                if (tan < 0.6666667f) {
                    if (Math.abs(xVelocity) > Math.abs(yVelocity)) {
                        xVelocity = Math.signum(xVelocity) * (float) Math.sqrt(xVelocity * xVelocity + yVelocity * yVelocity);
                        yVelocity = 0.0f;
                    }
                    else {
                        yVelocity = Math.signum(yVelocity) * (float) Math.sqrt(xVelocity * xVelocity + yVelocity * yVelocity);
                        xVelocity = 0.0f;
                    }
                }
            }
            PageControl pageControl = this.pageControl;
            // Reflow mode, a page that cannot be rendered at the starting row, or a fling at least
            // as vertical as horizontal starts a plain fling with block -1. Otherwise the fling is
            // horizontal only and tied to the block under the starting row. It is dropped when no
            // block is found.
            if (pageControl.reflowMode || !pageControl.isPageRenderable(originY) || Math.abs(yVelocity) >= Math.abs(xVelocity))
                this.pageControl.startFling(xVelocity, yVelocity, false, -1);
            else {
                int offset = ((ReflowDrawDelegate) this.pageControl.getLayout()).computeAnchor(originY).blockIdx;
                if (offset != -1)
                    this.pageControl.startFling(xVelocity, 0.0f, true, offset);
            }
        }
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        markUserInteraction();
        PageControl pageControl = this.pageControl;
        // Ignored during a fling or a pending zoom, and when the document reports dirty.
        if (!pageControl.isFlingActive() && !pageControl.pendingZoom && !pageControl.quickword.isDirty()) {
            // In page mode, a press within 100 pixels of the right edge calls showWhirligig with
            // the press height. Elsewhere, the toolbars are hidden and the selection popup opens,
            // unless spell-check highlighting is on.
            if (pageControl.isPageMode() && e.getX() > (float) (this.pageControl.getWidth() - 100))
                Quickword.getInstance().showWhirligig(e.getY(), e.getX() > (float) (this.pageControl.getWidth() - 100));
            else
                if (!this.pageControl.quickword.getSpellCheckerView().highlightEnabled) {
                    this.pageControl.hidePasteToolbar();
                    this.pageControl.hideFloatingToolbar();
                    this.pageControl.showSelectionPopup();
                }
        }
    }

    @Override
    public final boolean onScroll(MotionEvent downEvent, MotionEvent e2, float distanceX, float distanceY) {
        markUserInteraction();
        this.pageControl.stopFling();
        // A pending zoom, a locked document or a missing event consumes the scroll without moving
        // anything.
        if (this.pageControl.pendingZoom)
            return true;
        if (this.pageControl.quickword.isLocked()) {
            return true;
        }
        if (downEvent == null || e2 == null)
            return true;

        // A drag on a selection handle takes the whole gesture, so the view does not scroll under
        // it.
        if (this.pageControl.getFormatController().onHandleDrag(e2))
            return true;
        // Horizontal motion uses the row where the gesture began. Page mode shifts the page, while
        // other modes change the indent of the block under that row, but only if the page there
        // can be rendered.
        int y = (int) downEvent.getY();
        if (distanceX != 0.0f)
            if (this.pageControl.isPageMode())
                this.pageControl.scrollBy(-distanceX);
            else {
                PageControl vertical = this.pageControl;
                if (vertical.isPageRenderable(y)) {
                    int offset = ((ReflowDrawDelegate) vertical.getLayout()).computeAnchor(y).blockIdx;
                    ((ReflowDrawDelegate) vertical.getLayout()).adjustIndent(offset, -distanceX);
                    vertical.postInvalidate();
                }
            }
        if (this.pageControl.isPageMode())
            ((DocumentView) this.pageControl.getLayout()).showPageIndicator();
        // Vertical motion is applied on every scroll that gets this far. In page mode the page
        // indicator is also shown.
        this.pageControl.scrollVertically(distanceY);
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        markUserInteraction();
        PageControl pageControl = this.pageControl;
        // Taps during a fling, a pending zoom or while locked are swallowed, since the method
        // returns true on every path.
        if (!pageControl.isFlingActive() && !pageControl.pendingZoom && !pageControl.quickword.isLocked()) {
            // An image edit is committed before the tap is processed.
            if (this.pageControl.hasImageHandles())
                this.pageControl.commitEdit();
            PageControl pageControl2 = this.pageControl;
            // A tap that the selection handles ends here. Otherwise highlightLinkAt is called on
            // the hit position, if there is one.
            if (!pageControl2.getFormatController().onTapSelection(e)) {
                TextPosition pc = PathNode.hitTestPosition(e.getX(), e.getY(), pageControl2);
                if (pc != null)
                    pageControl2.highlightLinkAt(pc);
                // While a highlight range exists, nothing more runs, so the cursor, toolbars and
                // spell checker are left as they are.
                if (pageControl2.hasHighlightRange())
                    ;
                else {
                    // Otherwise, pending message 11 is dropped and the pressed state is cleared
                    // before the selection manager sees the touch.
                    pageControl2.messageHandler.removeMessages(11);
                    pageControl2.quickword.getViewState().setPressed(false);
                    // When the selection manager accepts the touch, the toolbox redraws. It leaves
                    // an active table whose cell button is shown. If table views are registered,
                    // it shows the popup and possibly the keyboard. The popup, paste toolbar and
                    // scroll handle follow in every accepted case.
                    if (pageControl2.getSelectionManager().onTouch(e)) {
                        if (pageControl2.getToolboxController() != null) {
                            pageControl2.getToolboxController().scheduleRedraw();
                            TableNavigator ta2 = pageControl2.getToolboxController();
                            if (ta2.isTableActive() && ta2.cellButton.isShown())
                                ta2.onExit();
                            if (!pageControl2.getTouchListenerRegistry().tableViews.isEmpty()) {
                                pageControl2.showSelectionPopup();
                                // After the possible exit above, the keyboard opens only if a
                                // table is still active with its cell button shown, or if no table
                                // is active.
                                if (pageControl2.getToolboxController().isTableActive()) {
                                    TableNavigator ta = pageControl2.getToolboxController();
                                    boolean cellShown = ta.isTableActive() && ta.cellButton.isShown();
                                    if (cellShown)
                                        pageControl2.showInputMethod();
                                }
                                else
                                    pageControl2.showInputMethod();
                            }
                        }
                        pageControl2.showSelectionPopup();
                        pageControl2.togglePasteToolbar();
                        pageControl2.showScrollHandle();
                    }
                    // The spell checker sees the tap whether or not the selection manager accepted
                    // it.
                    pageControl2.quickword.getSpellChecker().handleTap(e);
                }
            }
        }
        return true;
    }
}
