package unnamed;

import android.view.View;

final class BoldClickListener implements View.OnClickListener {

    /** The panel. */
    private FontFormatPanel panel;

    /**
     * Instantiates a new bold click listener.
     * 
     * @param owner
     *            the owner
     */
    BoldClickListener(FontFormatPanel owner) {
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
        // The button has already toggled its checked state when onClick runs, so isChecked gives
        // the new value.
        properties.bold = this.panel.boldButton.isChecked();
        // Keeps the bound properties in step so later binds and reads match what the user sees.
        this.panel.properties.bold = this.panel.boldButton.isChecked();
        this.panel.listener.dispatch(properties);
    }
}
