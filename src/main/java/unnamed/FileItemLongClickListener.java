/*
 * Long-pressing a file row shows the properties of the MxFile stored as that row's tag.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.mbrowser.MbHomeActivity;

public final class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private MbHomeActivity activity;

    public FileItemLongClickListener(MbHomeActivity activity) {
        this.activity = activity;
    }

    public final boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {

        MxFile file = (MxFile) view.getTag();

        MbHomeActivity.showFileProperties(this.activity, file);
        // Returning true marks the long press as consumed, so the list does not also fire an item
        // click.
        return true;
    }
}
