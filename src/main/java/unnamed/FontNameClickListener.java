/*
 * Opens a single-choice dialog listing the panel's font names in sorted order with the current
 * name preselected; FontNameChoiceListener receives the same sorted array, so a picked index maps
 * back to the name that was shown.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.Arrays;
import java.util.Iterator;

final class FontNameClickListener implements View.OnClickListener {
    final FontFormatPanel panel;

    /**
     * Instantiates a new font name click listener.
     * 
     * @param owner
     *            the font picker
     */
    FontNameClickListener(FontFormatPanel owner) {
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
        // Requires the panel's fontNames to be non-null, as set by bind; the set is copied into an
        // array so it can be sorted in String order, which is case-sensitive.
        String[] families = new String[this.panel.fontNames.size()];
        int index = 0;
        Iterator it = this.panel.fontNames.iterator();
        while (it.hasNext()) {
            families[index++] = ((String) it.next());
        }
        Arrays.sort(families);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this.panel.context,
                android.R.layout.simple_spinner_dropdown_item, families);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        FontNameClickListener base = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.panel.context);
        // Stays at index 0 when the button text is not among the names, for example after bind
        // with a null font name left it empty.
        int defaultPosition = 0;
        for (int i = 0; i < families.length; i++) {
            if (!families[i].equals((String) this.panel.fontNameButton.getText()))
                continue;
            defaultPosition = i;
            break;
        }
        builder.setSingleChoiceItems(adapter, defaultPosition,
                new FontNameChoiceListener(base, families)).show();
        AppLog.verbose("TESTPOINT: Font Face dialog is opened [" + this.panel.fontNameButton.getText() + "]");
    }
}
