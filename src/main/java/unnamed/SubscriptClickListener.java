/*
 * Click handler that FontToolbar attaches to the subscript button; it reads the button's state
 * only when a property listener is set.
 */
package unnamed;

import android.view.View;

final class SubscriptClickListener implements View.OnClickListener {
   private FontToolbar owner;

   SubscriptClickListener(FontToolbar owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      if(this.owner.propertyListener != null) {
         FontFormatController listener = this.owner.propertyListener;
         this.owner.subscriptButton.isChecked();
      }

   }
}
