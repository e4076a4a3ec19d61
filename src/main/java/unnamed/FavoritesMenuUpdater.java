/*
 * Recomputes the favorites and save items of the action bar from the document URI, the sheet's
 * change flag, the edit mode and the write permission. The presenter posts it to its action bar
 * from scheduleFavoritesUpdate. run reads the presenter's actionBar and sheet fields at the moment
 * it runs, not at the moment it was posted.
 */
package unnamed;

import android.view.View;

final class FavoritesMenuUpdater implements Runnable {
    private QuicksheetMenuPresenter presenter;

    /**
     * Creates new "update favorites" task.
     * 
     * @param presenter The parent presenter.
     */
    FavoritesMenuUpdater(QuicksheetMenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // Content URIs get View.GONE for the pin item, and any other URI gets View.VISIBLE.
        presenter.actionBar.onSizeChanged(ResourceIds.viewId("menu_pin_favorites"),
                MediaFileUtils.isContentUri(presenter.sheet.documentUri) ? View.GONE : View.VISIBLE);
        // update item availability
        presenter.actionBar.onFlagChanged(ResourceIds.viewId("menu_pin_favorites"), presenter.sheet
                .isSheetsChanged() && !MediaFileUtils.isArchiveUri(presenter.sheet.documentUri));

        // update items visibility
        presenter.actionBar.onSizeChanged(ResourceIds.viewId("menu_quicksheet_save"),
                (!MediaFileUtils.isContentUri(presenter.sheet.documentUri) && presenter.sheet.isSheetsChanged()
                        && EditMode.isEditable() && presenter.sheet.isWriteAllowed() ? View.VISIBLE : View.GONE));

        // update item active states
        presenter.actionBar.onFlagChanged(ResourceIds.viewId("menu_quicksheet_save"), presenter.sheet
                .isSheetsChanged()
                && EditMode.isEditable() && presenter.sheet.isWriteAllowed());

        // hide these items for readonly wb
        if (!EditMode.isEditable() && !MediaFileUtils.isContentUri(presenter.sheet.documentUri)) {
            // Only the readonly, non-content-URI case touches this item; in every other case it
            // keeps whatever updateMenuItems last gave it.
            presenter.actionBar.onSizeChanged(ResourceIds.viewId("menu_quicksheet_save_as"), View.GONE);
        }

        // always hide the "check for updates" item
        presenter.actionBar.onSizeChanged(ResourceIds.viewId("check_for_updates"), View.GONE);
    }
}
