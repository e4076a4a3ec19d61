/*
 * Builds a source-picker dialog whose entries depend on the device: a gallery entry when a gallery
 * is available, and a camera entry when a back or front camera exists. The chosen entry's string
 * id decides which insert call on Quickpoint runs.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qo.android.quickpoint.Quickpoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks where a picture comes from: the gallery, or the camera when the device has one.
 */
public final class ImageChooserDialog implements DialogInterface.OnClickListener {
    /** The sources offered, as string resource ids. */
    public final List<Integer> items = new ArrayList<Integer>();
    public final AlertDialog dialog;
    private final Quickpoint quickpoint;

    public ImageChooserDialog(Quickpoint quickpoint, String title) {
        this.quickpoint = quickpoint;
        if (GalleryChecker.isGalleryAvailable(quickpoint)) {
            items.add(Integer.valueOf(ResourceIds.stringId("picture_from_gallery")));
        }
        if (ImageUtils.hasSystemFeature(quickpoint, "android.hardware.camera")
                || ImageUtils.hasSystemFeature(quickpoint, "android.hardware.camera.front")) {
            items.add(Integer.valueOf(ResourceIds.stringId("picture_from_camera")));
        }
        // Labels are built in the same order as items, so the index the dialog reports in onClick
        // maps straight back into items.
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = quickpoint.getString(items.get(i).intValue());
        }
        dialog = new AlertDialog.Builder(quickpoint).setTitle(title).setItems(labels, this).create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the camera entry starts the camera; every other entry inserts from the gallery.
        if (items.get(which).intValue() == ResourceIds.stringId("picture_from_camera")) {
            quickpoint.insertImageFromCamera();
        } else {
            quickpoint.insertImageFromGallery();
        }
    }
}
