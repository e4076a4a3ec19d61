/*
 * Moves a scroll position, kept as a block index plus an offset into that block, by a vertical
 * delta. For a positive delta it measures how much content lies below the viewport's center and
 * limits the move so that content cannot rise above the center. It then walks forward through the
 * blocks to turn the new offset back into an index and offset. For a negative delta it walks
 * backward, and at the first block it caps the offset at a limit that makes room for the ruler and
 * any selection handles above the top. Empty paragraph blocks are skipped in both walks.
 */
package unnamed;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

import java.util.ArrayList;

public final class ScrollAdjuster {
    private static int DEFAULT_MARGIN = 10;
    private PageControl pageControl;
    private NavigationBlock scrollState;
    private AbstractPageLayout layout;

    public ScrollAdjuster(PageControl pageControl, AbstractPageLayout layout, NavigationBlock scrollState) {
        this.pageControl = pageControl;
        this.scrollState = scrollState;
        this.layout = layout;
    }

    private float getBlockHeight(int blockIndex) {
        // Blocks with no layout yet count as zero height.
        if (this.pageControl.getBlockLayoutAt(blockIndex) == null) {
            return 0.0f;
        }
        return this.layout.getBlockLayoutAt(blockIndex).layout(this.layout.getPageHeightAt(blockIndex), false, this.pageControl.getZoom());
    }

    private int getViewportCenter() {
        return this.pageControl.getHeight() / 2;
    }

    private int getBlockCount() {
        return this.pageControl.getQuickword().getProgressReporter().document.getBlockCount();
    }

    public final NavigationBlock getScrollState() {
        return this.scrollState;
    }

    public final boolean scrollBy(float dY) {
        boolean scrolled = false;
        // A negative blockOffset means the view has scrolled that far past the top of blockIdx.
        float startOffset = this.scrollState.blockOffset;
        int currentBlock = this.scrollState.blockIdx;
        if (dY > 0.0f) {
            float scrolledDistance = Quickword.getInstance().getScreenY();
            float totalScrolledDistance = startOffset + scrolledDistance;
            int blockIndex = currentBlock;
            // Adds block heights from the current block until the content extends more than dY
            // past the viewport center, giving the available room below.
            while (blockIndex <= this.getBlockCount() - 1) {
                float lineHeight = this.getBlockHeight(blockIndex);
                totalScrolledDistance += lineHeight;
                if (totalScrolledDistance - (float)this.getViewportCenter() <= dY && lineHeight >= 0.0f) {
                    ++blockIndex;
                    continue;
                }
                break;
            }
            float displayBottomOffset = totalScrolledDistance + Quickword.getInstance().getSpellChecker().getToolbarHeight();
            // If the content's bottom, plus the toolbar, does not reach the center, there is
            // nothing to scroll toward and the state is left unchanged.
            if (displayBottomOffset <= (float)this.getViewportCenter()) {
                return false;
            }
            // The move is the smaller of dY and the room left before the bottom reaches the
            // center.
            float offset = startOffset - Math.min(Math.abs(this.getViewportCenter() - displayBottomOffset), dY);
            // Normalizes the offset forward. For example, with a start offset of -5, a dY of 30
            // and heights 20 and 40, the offset is -35; block 0 is too short, so the offset
            // becomes -15 and block 1 is chosen with -15.
            for (int pageNumber = currentBlock; pageNumber <= this.getBlockCount() - 1; ++pageNumber) {
                boolean isTable;
                isTable = WordDrawUtils.isEmptyParagraphBlock(this.pageControl.getQuickword().getDocumentReader().getBlock(pageNumber));
                if (isTable) continue;
                float nextPageLineHeight = this.getBlockHeight(pageNumber);
                if (-offset < nextPageLineHeight) {
                    this.scrollState.blockIdx = pageNumber;
                    scrollState.blockOffset = offset;
                    return true;
                }
                offset += nextPageLineHeight;
                currentBlock = pageNumber;
            }
            // The walk ran out of blocks. Subtracting the last height undoes its final addition,
            // so the offset refers to the last block visited.
            this.scrollState.blockIdx = currentBlock;
            scrollState.blockOffset = offset - this.getBlockHeight(currentBlock);
            return true;
        }
        // Moving up raises the offset.
        float previousPageLineHeight = startOffset - dY;
        float currentOffset = 0.0f;
        // Selection controls above the view's top, which have a negative top, push the allowed gap
        // higher. The most negative top wins.
        if (this.pageControl.getTouchListenerRegistry().selectionChanged) {
            ArrayList<TableSelectionControl> templist = this.pageControl.getTouchListenerRegistry().tableViews;
            for (int i = 0; i < templist.size(); ++i) {
                float offsetX = templist.get(i).getTop();
                if (offsetX >= currentOffset) continue;
                currentOffset = offsetX;
            }
        }
        if (this.pageControl.getFormatController().isSelectionActive()) {
            TextPosition initPos = this.pageControl.getFormatController().getOrderedEnds()[0];
            // A text selection starting in the very first top-level block also needs room above
            // it.
            if (initPos.getDepth() == 1 && initPos.getItemIdx(0) == 0) {
                currentOffset = (float)(-30);
            }
        }
        int yLimit = PageControl.getRulerOffset();
        // yLimit is the largest positive offset allowed at block 0: the ruler height plus any
        // extra room needed above.
        yLimit = currentOffset < 0.0f ? yLimit + -Math.round(currentOffset) : yLimit;
        // Within block 0 below the limit, only the offset changes; this is the only path here that
        // returns true.
        if (currentBlock == 0 && previousPageLineHeight < (float)yLimit) {
            scrollState.blockOffset = previousPageLineHeight;
            scrolled = true;
        } else {
            // Walks backward. For example, with block 2, an offset of -10 and a dY of -25, the
            // offset is 15; subtracting block 1's height of 40 gives -25, so block 1 with -25 is
            // chosen.
            while (currentBlock > 0) {
                boolean isTable = WordDrawUtils.isEmptyParagraphBlock(this.pageControl.getQuickword().getDocumentReader().getBlock(currentBlock));
                if (!isTable) {
                    if (previousPageLineHeight <= 0.0f) {
                        this.scrollState.blockIdx = currentBlock;
                        scrollState.blockOffset = previousPageLineHeight;
                        return true;
                    }
                    previousPageLineHeight -= this.getBlockHeight(currentBlock - 1);
                }
                --currentBlock;
            }
            // Reaching the first block caps the offset at yLimit.
            scrollState.blockOffset = previousPageLineHeight > (float)yLimit ? (float)yLimit : previousPageLineHeight;
            this.scrollState.blockIdx = 0;
        }
        return scrolled;
    }
}
