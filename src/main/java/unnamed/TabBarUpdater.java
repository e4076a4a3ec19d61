package unnamed;

import com.qo.android.quickcommon.dragtoolbox.ui.content.tabs.TabBarLayout;

/**
 * Posted task that applies the indicator with the width, left edge and end flags given when it was built.
 */
public final class TabBarUpdater implements Runnable {
    private TabBarLayout layout;
    private int width;
    private int left;
    private boolean endLeft;
    private boolean endRight;

    public TabBarUpdater(TabBarLayout layout, int width, int left, boolean endLeft, boolean endRight) {
        this.layout = layout;
        this.width = width;
        this.left = left;
        this.endLeft = endLeft;
        this.endRight = endRight;
    }

    @Override
    public final void run() {
        TabBarLayout.layoutIndicatorOf(layout, width, left, endLeft, endRight);
    }
}
