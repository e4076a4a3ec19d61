/*
 * Posted task that makes the optional no-fill layout visible (0 is View.VISIBLE) after each
 * inflation of the toolbar.
 */
package unnamed;

import android.view.View;

final class NoFillLayoutShower implements Runnable {
   private FontToolbar owner;
   private View view;

   NoFillLayoutShower(FontToolbar owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public final void run() {
      this.view.setVisibility(0);
   }
}
