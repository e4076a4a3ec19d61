/*
 * Table layout for the insert-slide grid that, after the normal table measure, measures every
 * child again with the parent's specs and reports the children's summed heights as its own height.
 */
package unnamed;

import android.content.Context;
import android.widget.TableLayout;

public final class SlideGridLayout extends TableLayout {
    private InsertSlideDialog owner;

    public SlideGridLayout(InsertSlideDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        int i = 0;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width ends as the last child's measured width; rows 200, 200 and 80 high give a height
        // of 480.
        while (i < getChildCount()) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
            maxWidth = getChildAt(i).getMeasuredWidth();
            maxHeight += getChildAt(i).getMeasuredHeight();
            i++;
        }
        setMeasuredDimension(maxWidth, maxHeight);
    }
}
