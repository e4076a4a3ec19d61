/*
 * Grid item click listener whose onItemClick does nothing, so taps on items have no effect through
 * this listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qo.android.quickcommon.toolbox.QOColorControl;

public final class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    private QOColorControl control;


    public NoOpItemClickListener(QOColorControl control) {
        super();
        this.control = control;
    }


    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // do nothing
    }
}
