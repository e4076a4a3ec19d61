/*
 * Click handler for the no-fill button: with a property listener set, it clears the toolbar
 * highlight to transparent 0 and passes 0 to FontFormatController.executeAction.
 */
package unnamed;

import android.view.View;

final class NoFillClickListener2 implements View.OnClickListener {
   private FontToolbar owner;

   NoFillClickListener2(FontToolbar owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      // With no property listener, the highlight is left unchanged as well.
      if(this.owner.propertyListener != null) {
         this.owner.clearHighlight();
         FontFormatController listener = this.owner.propertyListener;
         FontFormatController.executeAction(0);
      }

   }
}
