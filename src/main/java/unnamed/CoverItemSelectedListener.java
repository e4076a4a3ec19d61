/*
 * Reacts to a change of the selected cover by showing that file's name in the panel's text view,
 * and passes the file on to the activity's selection only while the panel's selection is locked.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lormelio.mx.coverflow.CoverFlowPanel;
import com.lormelio.mx.engine.MxFile;

public final class CoverItemSelectedListener  implements
        AdapterView.OnItemSelectedListener {
    private CoverFlowPanel panel;

    public CoverItemSelectedListener(final CoverFlowPanel panel) {
        this.panel = panel;
    }

    public final void onItemSelected(AdapterView parent,
            View view,
            int position,
            long id) {
        final MxFile file = panel.getFileAt(position);
        CoverFlowPanel.getFileNameTextView(panel).setText(file.getName());
        
        // While the selection is unlocked, the name label is updated but the activity's selection
        // is left unchanged.
        if (CoverFlowPanel.isSelectionLocked(panel) == true) {
            CoverFlowPanel.getFileManagerActivity(panel).setFileSelection(file, true);
        }
    }

    public final void onNothingSelected(AdapterView parent) {
        // ignore
    }
}
