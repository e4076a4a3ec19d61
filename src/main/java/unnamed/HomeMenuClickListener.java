/*
 * Dispatches taps on the home menu by row position, but only when the home activity reports enough
 * memory; otherwise the tap does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lormelio.mx.home_screen.HomeActivity;
import com.lormelio.mx.remote.RepositoryServiceListActivity;

public final class HomeMenuClickListener implements AdapterView.OnItemClickListener {

    private HomeActivity homeActivity;

    public HomeMenuClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

        if (homeActivity.checkEnoughMemory()) {

            switch (position) {

                // Row 0 calls openAppAt with 5, row 1 starts a search, and row 2 checks the remote
                // accounts for upgrades; any other position matches no case and is ignored.
                case 0:

                    HomeActivity.openAppAt(homeActivity, 5);
                    break;

                case 1:

                    homeActivity.onSearchRequested();
                    break;

                case 2:

                    RepositoryServiceListActivity.checkUpgradeAccounts(homeActivity, homeActivity);
                    break;
            }
        }
    }
}
