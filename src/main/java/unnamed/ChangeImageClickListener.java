/*
 * On click, records in Quickpoint whether the picked image replaces an existing one, then opens an
 * image chooser dialog that has a title only when replacing.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickpoint.Quickpoint;

public final class ChangeImageClickListener implements View.OnClickListener
{

    private boolean changeImage;
    private Quickpoint quickpoint;

    public ChangeImageClickListener(Quickpoint quickpoint)
    {
        // The one-argument form sets changeImage to false, so the chooser gets a null title.
        this(quickpoint, false);
    }

    public ChangeImageClickListener(Quickpoint quickpoint, boolean changeImage)
    {
        this.quickpoint = quickpoint;
        this.changeImage = changeImage;
    }

    @Override
    public final void onClick(View v)
    {
        Quickpoint.setFromGallery(this.quickpoint, this.changeImage);
        String title = this.changeImage ? this.quickpoint.getString(ResourceIds.stringId("change_image")) : null;
        ImageChooserDialog imageChooser = new ImageChooserDialog(this.quickpoint, title);
        // The dialog is shown only if it was built and offers at least one item, so with zero
        // items a click shows nothing.
        if (imageChooser.dialog != null && imageChooser.items.size() > 0)
        {
            imageChooser.dialog.show();
        }
    }
}
