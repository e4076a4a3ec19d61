/*
 * Reacts to a swatch chosen in a color grid. It marks the swatch as selected in the grid's adapter
 * and replaces the control's selected model with a copy of the current one. It then writes the
 * chosen color into the text fields or the highlight fields, depending on the control's textMode.
 */
package unnamed;

import android.widget.GridView;

import com.qo.android.quickcommon.toolbox.QOColorControl;

public final class ColorGridSelectionListener implements FontSelectListener {
    private QOColorControl control;
    private GridView       grid;


    public ColorGridSelectionListener(QOColorControl control, GridView grid) {
        super();
        this.control = control;
        this.grid = grid;
    }


    @Override
    public final void onSelected(final int position) {
        // The grid's adapter must be a ColorSwatchAdapter, or this cast throws ClassCastException.
        ColorSwatchAdapter adapter = (ColorSwatchAdapter) this.grid.getAdapter();
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();

        // The new state copies every field of the current selected model, including the references
        // to its color arrays.
        QOColorControl.setModel(this.control, new ColorPaletteState(QOColorControl
                .getSelectedModel(this.control)));

        if (this.control.textMode) {
            // In text mode the color value goes into column; otherwise it goes into
            // previousColumn, and the matching control color field is set as well.
            QOColorControl.getSelectedModel(this.control).column = adapter.getColor(position);
            this.control.textColor = adapter.getColor(position);
        } else {
            QOColorControl.getSelectedModel(this.control).previousColumn = adapter.getColor(position);
            this.control.highlightColor = adapter.getColor(position);
        }

        QOColorControl.getListener();
    }
}
