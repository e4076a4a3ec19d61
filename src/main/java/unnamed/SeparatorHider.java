/*
 * Posted task that hides the optional right separator; 8 is View.GONE, so the separator also takes
 * no layout space.
 */
package unnamed;

import android.view.View;

final class SeparatorHider implements Runnable {
   private FontToolbar owner;
   private View view;

   SeparatorHider(FontToolbar owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public final void run() {
      this.view.setVisibility(8);
   }
}
