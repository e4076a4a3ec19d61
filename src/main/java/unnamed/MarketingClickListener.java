/*
 * Handles taps on the marketing list by opening a URL or checking for updates; the activity must
 * be a HomeActivity, since it is cast to reach openUrl.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lormelio.mx.home_screen.HomeActivity;
import com.lormelio.mx.home_screen.MarketingView;

public final class MarketingClickListener implements AdapterView.OnItemClickListener {

    private MarketingView marketingView;
    private Activity activity;

    public MarketingClickListener(MarketingView marketingView, Activity activity) {
        this.marketingView = marketingView;
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

        // The position is shifted by one: position 0 reaches case 1 (support_url), position 1
        // reaches case 2 (explore_url), and position 2 or more matches nothing.
        switch (position + 1) {

            case 0:

                // Reached only when position is -1.
                UpdateDialogHelper.checkUpdatesInteractive(activity);
                return;

            case 1:

                String url = marketingView.getResources().getString(ResourceIds.stringId("support_url"));
                ((HomeActivity) activity).openUrl(url);
                return;

            case 2:

                url = marketingView.getResources().getString(ResourceIds.stringId("explore_url"));
                ((HomeActivity) activity).openUrl(url);
                return;
        }
    }
}
