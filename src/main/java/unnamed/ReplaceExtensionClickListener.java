/*
 * Dialog button handler that replaces the last occurrence of the old extension in the path with
 * the new one and passes the result to CreateArchiveActivity.onNameChosen.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.CreateArchiveActivity;

/**
 * Replaces the extension of the file name
 */
public final class ReplaceExtensionClickListener implements DialogInterface.OnClickListener{
    private CreateArchiveActivity activity;
    private String path;
    private String oldExtension;
    private String newExtension;
    public ReplaceExtensionClickListener(final CreateArchiveActivity activity, final String path, final String oldExtension, final String newExtension){
        this.activity = activity;
        this.path = path;
        this.oldExtension = oldExtension;
        this.newExtension = newExtension;
    }
    @Override
    public final void onClick(final DialogInterface dialog, final int which){
        // The search runs on a lower-cased copy, so oldExtension must be lower case and present in
        // the path, or substring throws. Example: path "Notes.TXT", old ".txt", new ".pdf" gives
        // "Notes.pdf".
        final int extOffset = path.toLowerCase().lastIndexOf(this.oldExtension);
        final String strippedPath = path.substring(0, extOffset);
        CreateArchiveActivity.onNameChosen(activity,strippedPath + this.newExtension);
    }

}
