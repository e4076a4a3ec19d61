package unnamed;

import android.view.View;

final class StrikeClickListener implements View.OnClickListener {
    /** The panel. */
    private FontFormatPanel panel;

    /**
     * Instantiates a new strike click listener.
     * 
     * @param owner
     *            the owner
     */
    StrikeClickListener(FontFormatPanel owner) {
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
        // Sends only strike; the bound properties are updated to match.
        properties.strike = this.panel.strikeButton.isChecked();
        this.panel.properties.strike = this.panel.strikeButton.isChecked();
        this.panel.listener.dispatch(properties);
    }
}
