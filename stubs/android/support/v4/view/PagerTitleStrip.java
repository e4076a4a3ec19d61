/*
 * A TextView of page numbers, unlike the library's ViewGroup of adapter page titles.
 */
package android.support.v4.view;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for the android.support.v4 library's PagerTitleStrip (no registry serves the members
 * the code calls): shows which page of a pager is current, as "position / count".
 */
public class PagerTitleStrip extends TextView {

    private int position;

    public PagerTitleStrip(Context context) {
        super(context);
    }

    /** Shows the given page as current. */
    public void a(int position) {
        this.position = position;
        setText((position + 1) + " / " + ViewPager.a_3());
    }

    /** Shows the given page as current while the pager scrolls by offset (0 to 1) past it. */
    public void a(int position, float offset) {
        if (position != this.position) {
            a(position);
        }
    }
}
