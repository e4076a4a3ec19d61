/*
 * Tracks an inclusive range of visible item indices. When an OnScrollListener is set, it reports
 * index ranges leaving the range through onScrolled and ranges entering it through onScrollEnded.
 * The range starts empty as 0 to -1, reset returns it to that state, and item removals shift it
 * without any report.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class VisibleRangeTracker implements SlideListNotifier {

    public Marker listener;

    public OnScrollListener adapter;

    /**
     * Both bounds are inclusive, and a lastVisible below firstVisible means the range is empty.
     */
    private int firstVisible;

    private int lastVisible;

    public int position;

    public ViewGroup container;

    public VisibleRangeTracker(final ViewGroup container) {
        super();
        this.firstVisible = 0;
        this.lastVisible = -1;
        this.position = -1;
        this.container = container;
    }

    public final void reset() {
        this.updateVisibleRange(0, -1);
        this.setPosition(-1);
    }

    public final void setPosition(final int position) {
        final int position2 = this.position;
        this.position = position;
    }

    // Reports the ranges that left the visible window and the ranges that entered it
    public final void updateVisibleRange(final int firstVisible,
                                         final int lastVisible) {
        // Example: moving from 0..4 to 3..7 reports onScrolled(0, 2) and onScrollEnded(5, 7). A
        // range can arrive with its end below its start: resetting from 2..5 gives onScrolled(2,
        // 5) and onScrollEnded(0, -1).
        if (this.adapter != null) {
            if (this.firstVisible < firstVisible) {
                this.adapter.onScrolled(
                            this.firstVisible, Math.min(this.lastVisible, firstVisible - 1));
            }
            if (this.lastVisible > lastVisible) {
                this.adapter.onScrolled(Math.max(lastVisible + 1, this.firstVisible),
                        this.lastVisible);
            }
            if (this.firstVisible > firstVisible) {
                this.adapter.onScrollEnded(
                         firstVisible, (Math.min(this.firstVisible - 1, lastVisible + 0)));
            }
            if (this.lastVisible < lastVisible) {
                this.adapter.onScrollEnded(
                         Math.max(this.lastVisible + 1, firstVisible), lastVisible);
            }
        }
        this.firstVisible = firstVisible;
        this.lastVisible = lastVisible;
    }

    /**
     * True only when at least two children exist and the second starts at a different top than the
     * first, so it sits on another row.
     */
    public final boolean hasMultipleRows() {
        return this.container.getChildCount() > 1
                    && this.container.getChildAt(0).getTop() != this.container.getChildAt(1).getTop();
    }

    @Override
    public final void notifyDataSetChanged() {
    }

    /**
     * Example with range 3..7: removing 2 gives 2..6, removing 5 gives 3..6, and removing 9 leaves
     * the range unchanged.
     */
    @Override
    public final void notifyItemRemoved(final int n) {
        if (n < this.firstVisible) {
            --this.firstVisible;
        }
        if (n <= this.lastVisible) {
            --this.lastVisible;
        }
    }

    @Override
    public final void notifyItemMoved(final int n) {
    }

    @Override
    public final void notifyMoveStarted() {
    }

    @Override
    public final void notifyRemoveFinished() {
    }

}
