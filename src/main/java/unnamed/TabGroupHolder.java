/*
 * Wraps a TabGroupView in a final field; the public constructor ignores its byte argument and only
 * chains to the private one.
 */
package unnamed;

import com.qo.android.quickcommon.dragtoolbox.ui.content.tabs.TabGroupView;

public final class TabGroupHolder {
    public final TabGroupView tabGroup;

    private TabGroupHolder(TabGroupView tabGroupView) {
        tabGroup = tabGroupView;
    }

    public TabGroupHolder(TabGroupView tabGroupView, byte unused) {
        this(tabGroupView);
    }
}
