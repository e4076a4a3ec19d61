package unnamed;

import android.content.DialogInterface;

/**
 * Applies the font size chosen in the font size dialog.
 */
final class FontSizeChoiceListener implements DialogInterface.OnClickListener {
    private FontSizeClickListener clickListener;

    /**
     * Instantiates a new font size choice listener.
     * 
     * @param clickListener
     *            the click listener
     */
    FontSizeChoiceListener(FontSizeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // Indexes the panel's current size list, which is the same array given to the adapter.
        String selected = this.clickListener.panel.fontSizes[whichButton];
        if (!selected.equals(this.clickListener.panel.fontSizeButton.getText())) {
            this.clickListener.panel.fontSizeButton.setText(selected);
            FontFormat properties = FontFormatPanel.createEmptyProperties();
            // Parsed as Float because FontFormat stores sizes that way.
            properties.fontSize = Float.valueOf(selected);
            this.clickListener.panel.properties.fontSize = Float.valueOf(selected);
            this.clickListener.panel.listener.dispatch(properties);
        }
        dialog.dismiss();
    }
}
