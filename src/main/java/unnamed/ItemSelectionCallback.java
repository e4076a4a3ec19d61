/*
 * Callback told which position was chosen in an adapter view.
 */
package unnamed;

import android.widget.AdapterView;

public interface ItemSelectionCallback {
    void onItemSelected(AdapterView parent, int position);
}
