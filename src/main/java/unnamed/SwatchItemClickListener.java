/*
 * Item click handler for the swatch list that forwards the clicked position to
 * SwatchColorPickerLayout.selectIndex. The view and row id are ignored, so the selection depends
 * on position alone.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.SwatchColorPickerLayout;

public final class SwatchItemClickListener implements AdapterView.OnItemClickListener {
    private SwatchColorPickerLayout layout;

    public SwatchItemClickListener(SwatchColorPickerLayout swatchColorPickerLayout1) {
        layout = swatchColorPickerLayout1;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        SwatchColorPickerLayout.selectIndex(layout, position);
    }
}
