package unnamed;

import com.qo.android.quickcommon.dragtoolbox.ui.content.tabs.TabBarLayout;

/**
 * Posted task that applies the indicator with the offset, size and flags given when it was built.
 */
public final class TabBarUpdater implements Runnable {
    private TabBarLayout layout;
    private int offset;
    private int size;
    private boolean animate;
    private boolean immediate;

    public TabBarUpdater(TabBarLayout li, int offset, int size, boolean animate, boolean immediate) {
        this.layout = li;
        this.offset = offset;
        this.size = size;
        this.animate = animate;
        this.immediate = immediate;
    }

    @Override
    public final void run() {
        TabBarLayout.layoutIndicatorOf(layout, offset, size, animate, immediate);
    }
}
