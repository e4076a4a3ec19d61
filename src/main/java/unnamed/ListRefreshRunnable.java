/*
 * Calls setListViewHeightToContent on the given list view when run, so the call can be posted to
 * run later.
 */
package unnamed;

import android.widget.ListView;

import com.lormelio.mx.ShareFilesActivity;

public final class ListRefreshRunnable implements Runnable {

    private ListView listView;
    private ShareFilesActivity activity;

    public ListRefreshRunnable(ShareFilesActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public final void run() {
        ShareFilesActivity.setListViewHeightToContent(listView);
    }

}
