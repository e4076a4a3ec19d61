/*
 * Clears the highlight: the highlight button shows colour 0, a copy with highlight colour 0 is
 * reported to the panel's listener as (new, old), and that copy becomes the panel's format.
 */
package unnamed;

import android.view.View;

final class NoFillClickListener3
  implements View.OnClickListener
{
  private FontFormatPanel2 owner;

  NoFillClickListener3(FontFormatPanel2 panel)
  {
    this.owner = panel;
  }

  @Override
  public final void onClick(View view)
  {
    this.owner.highlightButton.onSwatchSelected(0);
    FormatProperties updated = this.owner.format.copy();
    updated.setHighlightColor(0);
    if (this.owner.format.getHighlightColor() == 0)
      this.owner.format.setHighlightColor(-16777216);
    if (this.owner.formatListener != null)
      this.owner.formatListener.accept(updated, this.owner.format);
    this.owner.format = updated;
  }
}
