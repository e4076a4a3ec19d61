/*
 * When a dialog on the home screen is dismissed, marks the home activity's result as canceled
 * without finishing it; the caller gets that result once the activity finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.lormelio.mx.home_screen.HomeActivity;

public final class HomeDismissListener implements DialogInterface.OnDismissListener {

    private HomeActivity homeActivity;

    public HomeDismissListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    public final void onDismiss(DialogInterface dialog) {
        homeActivity.setResult(Activity.RESULT_CANCELED);
    }
}
