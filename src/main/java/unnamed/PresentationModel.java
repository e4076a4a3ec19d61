/*
 * Abstract slide model that holds an array of slide items and a map from visible positions to
 * slide indices, rebuilt through the subclass's hidden test. Subclasses supply document work such
 * as loading, saving, layouts and removal. The final mutators convert slide indices to visible
 * positions with visibleIndexOf, use those positions as array slots, shift the array, reindex
 * every item and clear the undo history (insert does so only when editable).
 */
package unnamed;

import android.graphics.RectF;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractCollection;

public abstract class PresentationModel {
    protected EditStateListener listener;
    public int[] visibleIndices;
    protected boolean editable;
    protected SlideItem[] slides = new SlideItem[0];
    public SlideListNotifier viewState;
    public OnSlideSelectedListener slideList;
    public LifecycleListener document;
    public boolean dirty;

    /**
     * Maps zero or negative values to 5000 and 1..1000 to 1000, and leaves larger values
     * unchanged: 0 → 5000, 500 → 1000, 2000 → 2000.
     */
    public static int clampIndex(int value) {
        if(value <= 0) {
            value = 5000;
        } else if(value <= 1000) {
            value = 1000;
        }

        return value;
    }

    /**
     * Keeps each item's index equal to its array slot after a shift, then refreshes the visible
     * map.
     */
    private void reindexSlides() {
        for(int i = 0; i < this.slides.length; ++i) {
            this.slides[i].index = i;
        }

        this.rebuildVisibleIndices();
    }

    public abstract int getSlideCount();

    /**
     * Linear search. A slide index that is not in the map, such as a hidden one, yields the last
     * visible position, and -1 means there are no visible slides; with map {0,2,3}, 2 → 1 and 1 →
     * 2.
     */
    public final int visibleIndexOf(int slideIndex) {
        if(this.hasVisibleSlides()) {
            for(int i = 0; i < this.visibleIndices.length; ++i) {
                if(this.visibleIndices[i] == slideIndex) {
                    return i;
                }
            }

            return this.visibleIndices.length - 1;
        } else {
            return -1;
        }
    }

    public abstract RectF getPageRect();

    protected abstract SlideItem createSlide(int position);

    public abstract SlideLayoutGroup getLayoutGroup(String name);

    public abstract Iterable getLayoutGroups();

    public abstract Object getSelection();

    public abstract AbstractCollection getUndoables();

    public abstract void refresh();

    public abstract void removeSlide(int slideIndex);

    public abstract void moveSlide(int fromIndex, int toIndex);

    public final void setEditListener(EditStateListener listener) {
        this.listener = listener;
    }

    /**
     * The stream is closed in the finally block whether loadStream returns or throws.
     */
    public void load(File file, ProgressAnimator progress) throws IOException {
        FileInputStream stream = null;

        try {
            stream = new FileInputStream(file);
            this.loadStream(stream, progress);
        } finally {
            EscherShapeUtils.closeInputStream(stream);
        }

    }

    public abstract void loadStream(InputStream stream, ProgressAnimator progress) throws IOException;

    public abstract void save(String path) throws IOException;

    public abstract void insertSlide(String layoutName, int position, int layoutIndex);

    public abstract void setEditable(boolean editable);

    public final boolean isEditable() {
        return this.editable;
    }

    protected abstract boolean isHidden(int slideIndex);

    public final int getVisibleCount() {
        return this.visibleIndices != null?this.visibleIndices.length:0;
    }

    public final SlideItem getSlideAt(int position) {
        return position >= 0 && position < this.slides.length?this.slides[position]:null;
    }

    /**
     * Two passes, counting and then filling, so the array is sized exactly; 4 slides with slide 1
     * hidden give {0,2,3}.
     */
    protected final void rebuildVisibleIndices() {
        int count = this.getSlideCount();
        int visibleCount = 0;

        for (int i = 0; i < count; i++) if (!this.isHidden(i)) visibleCount++;

        this.visibleIndices = new int[visibleCount];
        int idx = 0;

        for (int i = 0; i < this.getSlideCount(); i++) {
            if (!this.isHidden(i)) {
                this.visibleIndices[idx] = i;
                idx++;
            }
        }
    }

    public final void deleteSlide(int slideIndex) {
        // The visible position is taken before the map is rebuilt; this expects at least one
        // slide, since the new array is one shorter.
        int position = this.visibleIndexOf(slideIndex);
        this.rebuildVisibleIndices();
        SlideItem[] remaining = new SlideItem[this.slides.length - 1];
        // Copies around the removed slot: [A,B,C] with position 1 becomes [A,C].
        System.arraycopy(this.slides, 0, remaining, 0, position);
        System.arraycopy(this.slides, position + 1, remaining, position, remaining.length - position);
        this.slides = remaining;
        this.reindexSlides();
        UndoManager.getInstance().clearHistory();
    }

    public final void reorderSlide(int fromIndex, int toIndex) {
        this.rebuildVisibleIndices();
        int from = this.visibleIndexOf(fromIndex);
        int to = this.visibleIndexOf(toIndex);
        // Shifts the slots between the two positions by one and drops the moved item in: from 1 to
        // 3 turns [A,B,C,D] into [A,C,D,B], and from 3 to 1 turns it into [A,D,B,C].
        SlideItem moved = this.slides[from];
        if(to > from) {
            System.arraycopy(this.slides, from + 1, this.slides, from, to - from);
        } else {
            System.arraycopy(this.slides, to, this.slides, to + 1, from - to);
        }

        this.slides[to] = moved;
        this.reindexSlides();
        UndoManager.getInstance().clearHistory();
    }

    public final boolean hasVisibleSlides() {
        return this.getVisibleCount() > 0;
    }

    protected final void notifyChanged() {
        if(this.listener != null) {
            this.listener.onEditStarted();
        }
    }

    public final void insertSlide(int slideIndex) {
        this.rebuildVisibleIndices();
        // Expects at least one visible slide; with none, the position is -1.
        int position = this.visibleIndexOf(slideIndex);
        SlideItem created = this.createSlide(position);
        SlideItem[] grown = new SlideItem[this.slides.length + 1];
        // Opens a gap at the position for the created item: [A,B,C] at 1 becomes [A,X,B,C].
        System.arraycopy(this.slides, 0, grown, 0, position);
        grown[position] = created;
        System.arraycopy(this.slides, position, grown, position + 1, this.slides.length - position);
        this.slides = grown;
        this.reindexSlides();
        // Undo history is cleared here only for an editable model.
        if(this.editable) {
            UndoManager.getInstance().clearHistory();
        }

    }
}
