/*
 * Applies the font size picked in the dialog. It updates the size button, reports a copy holding
 * the parsed size to the panel's listener as (new, old), stores that copy as the panel's format,
 * and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

final class FontSizeSelectListener
  implements DialogInterface.OnClickListener
{
  private FontSizeClickListener3 owner;
  private ArrayList items;

  FontSizeSelectListener(FontSizeClickListener3 clickListener, ArrayList items)
  {
    this.owner = clickListener;
    this.items = items;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    String str = (String)this.items.get(which);
    if (!str.equals(this.owner.owner.getFontName()))
    {
      this.owner.owner.fontSizeButton.setText(str);
      FormatProperties updated = this.owner.owner.format.copy();
      // The entry is parsed as a float, e.g. "10.5" gives 10.5. Entries come from the panel's size
      // list and its own size text.
      updated.setFontSize(Float.parseFloat(str));
      if (this.owner.owner.formatListener != null)
        this.owner.owner.formatListener.accept(updated, this.owner.owner.format);
      this.owner.owner.format = updated;
    }
    // Dismisses in every case, because choosing a single-choice item does not close the dialog by
    // itself.
    dialog.dismiss();
  }
}
