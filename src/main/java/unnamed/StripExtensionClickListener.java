/*
 * Dialog button handler that cuts the path at the last ".extension" and passes the rest to
 * CreateArchiveActivity.onNameChosen.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.CreateArchiveActivity;

/**
 * Strip extension from the file name
 */
public final class StripExtensionClickListener implements DialogInterface.OnClickListener {
    private CreateArchiveActivity activity;
    private String path; private String extension;
    public StripExtensionClickListener(final CreateArchiveActivity activity, final String path, final String extension ){
        this.activity = activity; this.path = path; this.extension = extension;
    }
    @Override
    public final void onClick(final DialogInterface dialog, final int which){
        // The dot is added here, so extension is given without it. It is matched against a
        // lower-cased path and must be present: "Photo.JPG" with "jpg" gives "Photo".
        final int extOffset = path.toLowerCase().lastIndexOf("." + extension);
        final String strippedPath = path.substring(0, extOffset);
        CreateArchiveActivity.onNameChosen(activity,strippedPath);
    }

}
