/*
 * Opens a single-choice dialog of font sizes from the panel's fontSizes array, first making sure
 * the size shown on the button is in that list. FontSizeChoiceListener reads the same panel array
 * by index, so any array rebuilt here is the one it uses.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;

final class FontSizeClickListener implements View.OnClickListener {
    final FontFormatPanel panel;

    /**
     * Instantiates a new font size click listener.
     * 
     * @param owner
     *            the font picker
     */
    FontSizeClickListener(FontFormatPanel owner) {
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
        boolean contains = false;
        // Sizes are compared as numbers, so "12" and "12.0" count as the same entry; the button
        // text must parse as a number.
        Double size = new Double(this.panel.fontSizeButton.getText().toString());
        String[] arrayOfString = this.panel.fontSizes;
        for (String item: arrayOfString) {
            if (!new Double(item).equals(size))
                continue;
            contains = true;
            break;
        }
        if (!(contains)) {
            // add the current size to the list and keep it sorted
            ArrayList sizes = new ArrayList();
            // For a list of 10, 12 and 14 with a current size of 11, the sorted result is 10, 11,
            // 12, 14, each formatted back through sizeFormat; the panel keeps this longer array
            // for later dialogs.
            for (String size1 : this.panel.fontSizes) {
                sizes.add(new Double(size1));
            }
            sizes.add(new Double(this.panel.fontSizeButton.getText().toString()));
            Collections.sort(sizes);
            this.panel.fontSizes = new String[sizes.size()];
            for (int i = 0; i < sizes.size(); i++) {
                Double temp = (Double) sizes.get(i);
                this.panel.fontSizes[i] = this.panel.sizeFormat.format(temp);
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this.panel.context,
                android.R.layout.simple_spinner_dropdown_item,
                this.panel.fontSizes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        FontSizeClickListener base = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.panel.context);
        int defaultPosition = 0;
        // Preselection compares strings exactly rather than numbers; with no match the first entry
        // stays selected.
        for (int i = 0; i < this.panel.fontSizes.length; i++) {
            if (!this.panel.fontSizes[i].equals((String) this.panel.fontSizeButton
                    .getText()))
                continue;
            defaultPosition = i;
            break;
        }
        builder.setSingleChoiceItems(adapter, defaultPosition,
                new FontSizeChoiceListener(base)).show();
        AppLog.verbose("TESTPOINT: Font Size dialog is opened [" + this.panel.fontSizeButton.getText() + "]");
    }
}
