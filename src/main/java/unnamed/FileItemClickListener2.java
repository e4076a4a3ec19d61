/*
 * Handles a tap on a file row by reading the MxFile stored as the row view's tag, then either
 * handing it to the pick flow or opening it, depending on the activity's pick mode.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.mbrowser.MbHomeActivity;

public final class FileItemClickListener2 implements AdapterView.OnItemClickListener {

    private MbHomeActivity activity;

    public FileItemClickListener2(MbHomeActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

        MxFile file = (MxFile) view.getTag();
        // Rows with no MxFile tag are ignored.
        if (file != null) {

            boolean refreshPending = MbHomeActivity.isRefreshPending(this.activity);
            try {

                // A tap is acted on only while no refresh is pending; afterwards the flag is set,
                // so later taps do nothing until it is cleared.
                if (!refreshPending) {

                    if (this.activity.isPickMode()) {
                        this.activity.pickFiles(new MxFile[]{file});
                    } else {
                        this.activity.openFile(file);
                    }
                    MbHomeActivity.markRefreshPending(this.activity);
                }

            } catch (Throwable thrown) {
            }
        }
    }
}
