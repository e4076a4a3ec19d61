package unnamed;

import android.view.View;

final class UnderlineClickListener implements View.OnClickListener {
    /** The panel. */
    private FontFormatPanel panel;

    /**
     * Instantiates a new underline click listener.
     * 
     * @param owner
     *            the owner
     */
    UnderlineClickListener(FontFormatPanel owner) {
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
        // Sends only underline; the bound properties are updated to match.
        properties.underline = this.panel.underlineButton.isChecked();
        this.panel.properties.underline = this.panel.underlineButton
                .isChecked();
        this.panel.listener.dispatch(properties);
    }
}
