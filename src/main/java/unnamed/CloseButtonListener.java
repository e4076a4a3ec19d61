/*
 * Handles a tap on a grid item's close button by showing a single-choice dialog with Discard,
 * Save, Save As and Cancel for the document whose URI string is stored in the tapped view's tag.
 * The chosen row is acted on by DiscardChoiceListener, which reaches the context through this
 * listener's adapter field.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

/**
 * simple listener that handles close button click
 *
 */
final class CloseButtonListener implements View.OnClickListener {

    MdvGridAdapter adapter;


    CloseButtonListener(MdvGridAdapter theAdapter) {
        super();
        this.adapter = theAdapter;
    }

    @Override
    public final void onClick(final View view) {
        // MdvGridAdapter.getView sets the close button's tag to the document's URI string before
        // attaching this listener.
        final String uri = (String) view.getTag();
        // The order of these entries matters: DiscardChoiceListener treats indexes 0, 1 and 2 as
        // Discard, Save and Save As, and Cancel at 3 falls to its default branch.
        final String[] choices = new String[] {
            this.adapter.context.getString(ResourceIds.stringId("Discard")),
            this.adapter.context.getString(ResourceIds.stringId("Save")),
            this.adapter.context.getString(ResourceIds.stringId("SaveAs")),
            this.adapter.context.getString(android.R.string.cancel) };

        String title = this.adapter.context.getString(ResourceIds
            .stringId("DiscardDlgTitle"));
        new AlertDialog.Builder(this.adapter.context)
        .setTitle(title)
        .setSingleChoiceItems(choices, 0, new DiscardChoiceListener(this, uri)) // 0
                                                                                // is
                                                                                // the
                                                                                // default
                                                                                // selected
                                                                                // item
        .create().show();
    }
}
