/*
 * Posted task that sets the given label's text from the string resource named font_color_short,
 * looked up through ResourceIds.
 */
package unnamed;

import android.widget.TextView;

final class FontColorLabelUpdater implements Runnable {
   private FontToolbar owner;
   private TextView label;

   FontColorLabelUpdater(FontToolbar owner, TextView label) {
      this.owner = owner;
      this.label = label;
   }

   @Override
   public final void run() {
      this.label.setText(ResourceIds.stringId("font_color_short"));
   }
}
