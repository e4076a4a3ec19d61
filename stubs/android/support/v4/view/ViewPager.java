/*
 * Pages are child views, with no adapter, unlike the library's pager.
 */
package android.support.v4.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the android.support.v4 library's ViewPager (no registry serves the members the code
 * calls): shows one page, a child view, at a time. The static {@link #a()} and {@link #a_3()} give
 * the current page and the page count of the pager shown last.
 */
public class ViewPager extends ViewGroup {

    private static ViewPager current;

    /**
     * Never written, so the first child is always shown; the library's pager changes it with
     * setCurrentItem.
     */
    private int currentItem;

    public ViewPager(Context context) {
        super(context);
    }

    /** The index of the page shown by the pager shown last, 0 when there is none. */
    public static int a() {
        return current == null ? 0 : current.currentItem;
    }

    /** The number of pages of the pager shown last. */
    public static int a_3() {
        return current == null ? 0 : current.getChildCount();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        current = this;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(i == currentItem ? VISIBLE : GONE);
            child.layout(0, 0, r - l, b - t);
        }
    }

    /** The saved state of a pager: the page it showed. */
    public static class SavedState extends BaseSavedState {

        final int position;

        public SavedState(Parcel in, ClassLoader loader) {
            super(in);
            this.position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }
}
