/*
 * Dialog button that starts the rename with the stored name, minus its last "." plus extension
 * ending.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.RenameActivity;

public final class RenameStripExtensionClickListener implements DialogInterface.OnClickListener {

    private String name;

    private String extension;

    private RenameActivity activity;

    public RenameStripExtensionClickListener(RenameActivity activity, String name, String extension) {
        this.activity = activity;

        this.name = name;

        this.extension = extension;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the name is lowercased, so a lowercase extension is needed to match, and anything
        // after the match is dropped too. For example, "Report.PDF" with "pdf" finds ".pdf" at
        // index 6 and yields "Report".
        int endIndex = name.toLowerCase().lastIndexOf("." + extension);
        String strippedName = name.substring(0, endIndex);

        RenameActivity.startRename(activity, strippedName);
    }

}
