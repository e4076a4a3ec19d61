package unnamed;

import android.view.View;

/**
 * Runnable, shows the "edit link" and "follow link" menu items.
 * 
 */
final class LinkMenuShower implements Runnable {
    private QuicksheetMenuPresenter presenter;
    
    /**
     * Create new "show link menu items" task.
     * 
     * @param presenter The parent presenter.
     */
    LinkMenuShower(QuicksheetMenuPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void run() {
        // Add and edit link are swapped only when no panel is open and editing is allowed; follow
        // link is shown regardless.
        if (!PanelRegistry.hasCurrentPanel() && EditMode.isEditable()) {
            presenter.actionBar.onSizeChanged(ResourceIds.viewId("menu_quicksheet_add_link"), View.GONE);
            presenter.actionBar.onSizeChanged(ResourceIds.viewId("menu_quicksheet_edit_link"), View.VISIBLE);
        }
        presenter.actionBar.onSizeChanged(ResourceIds.viewId("menu_quicksheet_follow_link"), View.VISIBLE);
    }

}
