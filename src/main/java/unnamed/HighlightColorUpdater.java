/*
 * Posted task that applies stored RGB channels to the highlight button through onSwatchSelected;
 * setSelectedColor queues it when highlight is selected.
 */
package unnamed;

import android.graphics.Color;

final class HighlightColorUpdater implements Runnable {
   private FontToolbar owner;
   private int r;
   private int g;
   private int b;

   HighlightColorUpdater(FontToolbar owner, int r, int g, int b) {
      this.owner = owner;
      this.r = r;
      this.g = g;
      this.b = b;
   }

   @Override
   public final void run() {
      this.owner.highlightButton.onSwatchSelected(Color.rgb(this.r, this.g, this.b));
   }
}
