package unnamed;

import android.view.View;

/**
 * Runnable, hides the "edit link" and "follow link" menu items.
 * 
 */
final class LinkMenuHider implements Runnable {
    private QuicksheetMenuPresenter presenter;
    
    /**
     * Create new "hide link menu items" task.
     * 
     * @param presenter The parent presenter.
     */
    LinkMenuHider(QuicksheetMenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // Mirror of LinkMenuShower: add link is restored only when editable and no panel is open,
        // and follow link is always hidden.
        if (!PanelRegistry.hasCurrentPanel() && EditMode.isEditable()) {
            presenter.actionBar.onSizeChanged(ResourceIds.viewId("menu_quicksheet_add_link"), View.VISIBLE);
            presenter.actionBar.onSizeChanged(ResourceIds.viewId("menu_quicksheet_edit_link"), View.GONE);
        }
        presenter.actionBar.onSizeChanged(ResourceIds.viewId("menu_quicksheet_follow_link"), View.GONE);
    }
}
