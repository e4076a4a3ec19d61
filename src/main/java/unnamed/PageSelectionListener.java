/*
 * Forwards a selected item index to the Quickword options handler. It then refreshes the menu
 * against the static action bar so the menu reflects the change.
 */
package unnamed;

import com.qo.android.quickword.Quickword;

public final class PageSelectionListener implements ItemSelectionListener {
    private Quickword quickword;

    public PageSelectionListener(Quickword quickword) {
        this.quickword = quickword;
    }

    @Override
    public final void onItemSelected(int i) {
        quickword.handleOptionsItem(i);
        Quickword.refreshMenu(quickword, quickword.getStaticActionBar());
    }
}
