/*
 * Acts on the row picked in the close dialog. For Discard, Save or Save As it starts
 * DocumentSwitcherActivity with a boolean extra naming the action, plus the document's URI and a
 * MIME type derived from its file name. Cancel only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.qo.android.quickcommon.mdv.ui.DocumentSwitcherActivity;

/**
 * handles choice selection on Discard dialog
 * 
 */

final class DiscardChoiceListener implements DialogInterface.OnClickListener {
    private CloseButtonListener parentListener;
    private String              tag;

    DiscardChoiceListener(CloseButtonListener theParentListener, String uri) {
        super();
        this.parentListener = theParentListener;
        // The URI string that CloseButtonListener read from the close button's tag.
        this.tag = uri;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
            final int whichButton) {
        // Dismissing before the switch closes the dialog in every branch, Cancel included.
        dialog.dismiss();
        final Intent intent;
        switch (whichButton) {
            case 0: { // Discard
                intent = new Intent(this.parentListener.adapter.context,
                        DocumentSwitcherActivity.class);
                intent.putExtra("DiscardActivity", true);
                // Brings an already running DocumentSwitcherActivity to the front instead of
                // stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                final Uri uri = Uri.parse(this.tag);
                // The MIME type is taken from the file name in the URI's path, not from the file's
                // content.
                final String mimeType = MdvGridAdapter
                    .getMimeType(this.tag);
                intent.setDataAndType(uri, mimeType);
                this.parentListener.adapter.context.startActivity(intent);
                break;
            }
            case 1: { // Save
                intent = new Intent(this.parentListener.adapter.context,
                        DocumentSwitcherActivity.class);
                intent.putExtra("SaveActivity", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                final Uri uri = Uri.parse(this.tag);
                final String mimeType = MdvGridAdapter
                    .getMimeType(this.tag);
                intent.setDataAndType(uri, mimeType);
                this.parentListener.adapter.context.startActivity(intent);
                break;
            }
            case 2: { // Save As
                intent = new Intent(this.parentListener.adapter.context,
                        DocumentSwitcherActivity.class);
                intent.putExtra("SaveAsActivity", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                final Uri uri = Uri.parse(this.tag);
                final String mimeType = MdvGridAdapter
                    .getMimeType(this.tag);
                intent.setDataAndType(uri, mimeType);
                this.parentListener.adapter.context.startActivity(intent);
                break;
            }
            // Index 3 (Cancel), and any other index, starts nothing.
            default: // cancel
            break;
        }
    }
}
