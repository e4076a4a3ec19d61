/*
 * Maps menu selections on the service login screen to activity actions. Only the continue item
 * does anything: it finishes the activity through finishWithShare.
 */
package unnamed;

import com.lormelio.mx.engine.ServiceLoginWebActivity;

/*
* Activity hander for menu actions on the
* Service Login Activity.
*/
public final class ServiceLoginMenuListener implements ItemSelectionListener {
    
    private ServiceLoginWebActivity activity;
    
    public ServiceLoginMenuListener(ServiceLoginWebActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemSelected(int itemId) {
        // The id is looked up by resource name on each call. Any other item id is ignored.
        if (itemId == ResourceIds.viewId("menu_login_webview_continue")) {
            ServiceLoginWebActivity.finishWithShare(activity);
        }
    }
    
}
