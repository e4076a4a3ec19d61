/*
 * Click handler for the font color button: it marks that button as selected, then, if a controller
 * exists, gives it the font color side and current color and notifies its show listeners.
 */
package unnamed;

import android.view.View;

final class FontColorClickListener3 implements View.OnClickListener {
   private FontToolbar owner;

   FontColorClickListener3(FontToolbar owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.selectedButton = this.owner.fontColorButton;
      if(this.owner.controller != null) {
         this.owner.controller.setOwner(this.owner.fontColorMode);
         this.owner.controller.setLevel(this.owner.fontColorButton.getColor());
         this.owner.controller.notifyShowListeners();
      }

   }
}
