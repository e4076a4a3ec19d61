/*
 * Task queued by FontToolbar.setBoldChecked; it sets the bold button's checked state to the value
 * captured at construction.
 */
package unnamed;

final class BoldUpdater implements Runnable {
   private FontToolbar owner;
   private boolean checked;

   BoldUpdater(FontToolbar owner, boolean checked) {
      this.owner = owner;
      this.checked = checked;
   }

   @Override
   public final void run() {
      this.owner.boldButton.setChecked(this.checked);
   }
}
