/*
 * Makes the font colour button the panel's active colour target, so later colour picks in
 * onColorChanged change the font colour. It then opens the shared colour panel, preset to the
 * palette and to the button's current colour.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.SwatchColorPickerView;

final class FontColorClickListener4
  implements View.OnClickListener
{
  private FontFormatPanel2 owner;

  FontColorClickListener4(FontFormatPanel2 panel)
  {
    this.owner = panel;
  }

  @Override
  public final void onClick(View view)
  {
    this.owner.activeColorButton = this.owner.fontColorButton;
    // Without a colour panel, only the active target changes.
    if (this.owner.colorPanel != null)
    {
      this.owner.colorPanel.setOwner(this.owner.pickerMode);
      this.owner.colorPanel.setIndex(SwatchColorPickerView.PALETTE_COLORS, 7);
      this.owner.colorPanel.setLevel(this.owner.fontColorButton.getColor());
      this.owner.colorPanel.refresh();
      this.owner.colorPanel.selectNext();
      this.owner.colorPanel.notifyShowListeners();
    }
  }
}
