/*
 * Dialog button that swaps an ending of the stored name for another and starts the rename with the
 * result.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.RenameActivity;

public final class RenameSuffixClickListener implements DialogInterface.OnClickListener {

    private RenameActivity activity;

    private String name;

    private String searchSuffix;

    private String replacementSuffix;

    public RenameSuffixClickListener(RenameActivity activity, String name, String searchSuffix,
            String replacementSuffix) {
        this.activity = activity;
        this.name = name;
        this.searchSuffix = searchSuffix;
        this.replacementSuffix = replacementSuffix;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The search runs on the lowercased name, so only a lowercase searchSuffix can match, and
        // everything from its last match on is replaced. For example, "Photo.JPEG" with ".jpeg"
        // and ".jpg" gives index 5 and "Photo.jpg".
        int endIndex = name.toLowerCase().lastIndexOf(searchSuffix);
        String strippedName = name.substring(0, endIndex);
        strippedName += replacementSuffix;

        RenameActivity.startRename(activity, strippedName);
    }

}
