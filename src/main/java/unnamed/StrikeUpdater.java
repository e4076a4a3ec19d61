/*
 * Task queued by FontToolbar.setStrikeChecked; it sets the strike button's checked state to the
 * value captured at construction.
 */
package unnamed;

final class StrikeUpdater implements Runnable {
   private FontToolbar owner;
   private boolean checked;

   StrikeUpdater(FontToolbar owner, boolean checked) {
      this.owner = owner;
      this.checked = checked;
   }

   @Override
   public final void run() {
      this.owner.strikeButton.setChecked(this.checked);
   }
}
