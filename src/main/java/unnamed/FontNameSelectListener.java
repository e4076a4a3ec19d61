/*
 * Applies the font name picked in the dialog. A different name updates the button text, reports
 * the (new, old) format pair to the panel's listener, and stores the copy as the panel's format.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

final class FontNameSelectListener
  implements DialogInterface.OnClickListener
{
  private FontNameClickListener3 owner;
  private ArrayList items;

  FontNameSelectListener(FontNameClickListener3 clickListener, ArrayList items)
  {
    this.owner = clickListener;
    this.items = items;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    String str = (String)this.items.get(which);
    // Picking the name already in use only closes the dialog.
    if (!str.equals(this.owner.owner.getFontName()))
    {
      this.owner.owner.fontNameButton.setText(str);
      FormatProperties updated = this.owner.owner.format.copy();
      updated.setFontName(str);
      if (this.owner.owner.formatListener != null)
        this.owner.owner.formatListener.accept(updated, this.owner.owner.format);
      this.owner.owner.format = updated;
    }
    // Dismisses in every case, because choosing a single-choice item does not close an AlertDialog
    // by itself.
    dialog.dismiss();
  }
}
