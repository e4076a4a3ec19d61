/*
 * Logs the tag of the newly selected service at verbose level; it changes no state, and clearing
 * the selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lormelio.mx.remote.ServiceListActivity;

/** Writes out selection events. */
public final class ServiceSelectionListener implements AdapterView.OnItemSelectedListener {

    private ListView list;
    private ServiceListActivity activity;

    public ServiceSelectionListener(ServiceListActivity activity, ListView list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Writes a testpoint line about the selected service.
     */
    public final void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {

        try {

            // The item is read from the list by position; null items are skipped, and any
            // exception while reading or logging is ignored.
            ServiceItem selectedItem = (ServiceItem) this.list.getItemAtPosition(position);
            if (selectedItem != null) {
                AppLog.verbose("TESTPOINT: Remote account [" + selectedItem.service.getTag() + "] is armed in the list");
            }
        } catch (Exception exception) {
        }
    }

    public final void onNothingSelected(AdapterView<?> adapter) {
    }
}
