package unnamed;

import android.content.DialogInterface;

/**
 * Applies the font name chosen in the font name dialog.
 */
final class FontNameChoiceListener implements DialogInterface.OnClickListener {
    /** The font name click listener. */
    private FontNameClickListener clickListener;
    private String[] names;

    /**
     * Instantiates a new font name choice listener.
     * 
     * @param clickListener
     *            the click listener
     * @param families
     *            the families
     */
    FontNameChoiceListener(FontNameClickListener clickListener, String[] families) {
        this.clickListener = clickListener;
        this.names = families;
    }

    /**
     * On click.
     * 
     * @param dialog
     *            the dialog
     * @param whichButton
     *            the which button
     */
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {

        // whichButton is the index into the same sorted array the adapter shows.
        String selected = this.names[whichButton];
        // Choosing the font already shown only closes the dialog, with no dispatch.
        if (!selected.equals(this.clickListener.panel.fontNameButton.getText())) {
			this.clickListener.panel.fontNameButton.setText(selected);
			FontFormat properties = FontFormatPanel.createEmptyProperties();
			properties.fontName = (String) this.clickListener.panel.fontNameButton.getText();
			this.clickListener.panel.properties.fontName = (String) this.clickListener.panel.fontNameButton
					.getText();
			this.clickListener.panel.listener.dispatch(properties);
        }
        dialog.dismiss();
    }
}
