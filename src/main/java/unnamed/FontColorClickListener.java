package unnamed;

import android.view.View;

final class FontColorClickListener implements View.OnClickListener {
    /** The panel. */
    private FontFormatPanel panel;

    /**
     * Instantiates a new font color click listener.
     * 
     * @param owner
     *            the owner
     */
    FontColorClickListener(FontFormatPanel owner) {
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
        // Turns the callback into a color picker: panel content is hidden, this panel receives
        // onColorChanged, and the picker starts at the current swatch color.
        if (this.panel.callback != null) {
            this.panel.callback.hideContent();
            this.panel.callback.setLayer(this.panel);
            this.panel.callback.setOwner(ColorSide.LEFT);
            this.panel.callback.setLevel(this.panel.fontColorButton.getColor());
            this.panel.callback.notifyShowListeners();
        }
    }
}
