/*
 * Handles the back button on the service login screen. When the login activity reports that it can
 * go back, it steps back one page; otherwise it closes the activity.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.engine.ServiceLoginWebActivity;

/*
* Activity handler for on-click actions on the 
* Service Login Back button.
*/
public final class ServiceLoginBackListener implements View.OnClickListener {
    
    /**
     * The activity's navigation state is read and changed only through the static helpers of
     * ServiceLoginWebActivity.
     */
    private ServiceLoginWebActivity activity;
    
    public ServiceLoginBackListener(ServiceLoginWebActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        if (ServiceLoginWebActivity.canGoBack(activity)) {
            ServiceLoginWebActivity.goBack(activity);
        } else {
            activity.finish();
        }
    }
    
}
