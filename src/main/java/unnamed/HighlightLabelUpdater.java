/*
 * Posted task that sets the given highlight label's text from the string resource named
 * cell_fill_color, looked up through ResourceIds.
 */
package unnamed;

import android.widget.TextView;

final class HighlightLabelUpdater implements Runnable {
   private FontToolbar owner;
   private TextView label;

   HighlightLabelUpdater(FontToolbar owner, TextView label) {
      this.owner = owner;
      this.label = label;
   }

   @Override
   public final void run() {
      this.label.setText(ResourceIds.stringId("cell_fill_color"));
   }
}
