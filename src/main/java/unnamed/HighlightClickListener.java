/*
 * Click handler for the highlight button: it marks that button as selected, then, if a controller
 * exists, gives it the highlight side and current color and notifies its show listeners.
 */
package unnamed;

import android.view.View;

final class HighlightClickListener implements View.OnClickListener {
   private FontToolbar owner;

   HighlightClickListener(FontToolbar owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      // Set even with no controller, so later side or color choices from the toolbar apply to the
      // highlight button.
      this.owner.selectedButton = this.owner.highlightButton;
      if(this.owner.controller != null) {
         this.owner.controller.setOwner(this.owner.highlightMode);
         this.owner.controller.setLevel(this.owner.highlightButton.getColor());
         this.owner.controller.notifyShowListeners();
      }

   }
}
