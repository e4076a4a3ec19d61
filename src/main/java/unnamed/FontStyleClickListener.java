/*
 * Handles the font panel's six style toggles. It copies the panel's format, sets the one property
 * matching the clicked button to that button's checked state, reports (new, old) to the panel's
 * listener, and stores the copy.
 */
package unnamed;

import android.view.View;

final class FontStyleClickListener
  implements View.OnClickListener
{
  private FontFormatPanel2 owner;

  FontStyleClickListener(FontFormatPanel2 panel)
  {
    this.owner = panel;
  }

  @Override
  public final void onClick(View view)
  {
    // The check covers the whole method, so without a listener a toggle changes only the button
    // and never format.
    if (this.owner.formatListener != null)
    {
      FormatProperties updated = this.owner.format.copy();
      if (view == this.owner.boldButton)
        updated.setBold(Boolean.valueOf(this.owner.boldButton.isChecked()));
      if (view == this.owner.italicButton)
        updated.setItalic(Boolean.valueOf(this.owner.italicButton.isChecked()));
      if (view == this.owner.underlineButton)
        updated.setUnderline(Boolean.valueOf(this.owner.underlineButton.isChecked()));
      if (view == this.owner.strikeButton)
        updated.setStrike(Boolean.valueOf(this.owner.strikeButton.isChecked()));
      // Subscript and superscript exclude each other on screen: a click on either one unchecks the
      // other button, whatever the clicked button's new state.
      if (view == this.owner.subscriptButton)
      {
        this.owner.superscriptButton.setChecked(false);
        updated.setSubscript(Boolean.valueOf(this.owner.subscriptButton.isChecked()));
      }
      if (view == this.owner.superscriptButton)
      {
        this.owner.subscriptButton.setChecked(false);
        updated.setSuperscript(Boolean.valueOf(this.owner.superscriptButton.isChecked()));
      }
      // Reported even if the clicked view matched none of the six buttons, in which case the copy
      // equals the old format.
      this.owner.formatListener.accept(updated, this.owner.format);
      this.owner.format = updated;
    }
  }
}
