/*
 * Connects the home screen's tile grid to app launching: the tapped position is passed straight to
 * HomeActivity.openAppAt as the app index.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lormelio.mx.home_screen.HomeActivity;

/**
 * A tap on one of the home screen's app tiles opens the file browser for that app (0 word, 1
 * sheet, 2 point, 3 pdf), when there is enough memory.
 */
public final class HomeItemClickListener implements AdapterView.OnItemClickListener {

    private HomeActivity homeActivity;

    public HomeItemClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // A failed memory check drops the tap, opening nothing.
        if (homeActivity.checkEnoughMemory()) {
            HomeActivity.openAppAt(homeActivity, position);
        }
    }
}
