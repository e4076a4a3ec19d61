package unnamed;

import android.view.View;

final class ItalicClickListener implements View.OnClickListener {

    /** The panel. */
    private FontFormatPanel panel;

    /**
     * Instantiates a new italic click listener.
     * 
     * @param owner
     *            the owner
     */
    ItalicClickListener(FontFormatPanel owner) {
        this.panel = owner;
    }

    /**
     * On click.
     * 
     * @param v
     *            the v
     */
    @Override
    public final void onClick(View v) {
        FontFormat properties = FontFormatPanel.createEmptyProperties();
        // The checked state is already toggled here; both the dispatched delta and the bound copy
        // get it.
        properties.italic = this.panel.italicButton.isChecked();
        this.panel.properties.italic = this.panel.italicButton.isChecked();
        this.panel.listener.dispatch(properties);
    }
}
