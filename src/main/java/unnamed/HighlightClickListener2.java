/*
 * Makes the highlight button the panel's active colour target. It then sets up the shared colour
 * panel with the preset colour list and the button's current colour, and shows it.
 */
package unnamed;

import android.view.View;

final class HighlightClickListener2
  implements View.OnClickListener
{
  private FontFormatPanel2 owner;

  HighlightClickListener2(FontFormatPanel2 panel)
  {
    this.owner = panel;
  }

  @Override
  public final void onClick(View view)
  {
    this.owner.activeColorButton = this.owner.highlightButton;
    if (this.owner.colorPanel != null)
    {
      this.owner.colorPanel.setOwner(this.owner.pickerMode);
      this.owner.colorPanel.setIndex(ColorPresets.colors, 8);
      this.owner.colorPanel.selectPrevious();
      this.owner.colorPanel.collapse();
      this.owner.colorPanel.setLevel(this.owner.highlightButton.getColor());
      this.owner.colorPanel.notifyShowListeners();
    }
  }
}
