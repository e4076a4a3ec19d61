/*
 * Task queued by FontToolbar.setUnderlineChecked; it sets the underline button's checked state to
 * the value captured at construction.
 */
package unnamed;

final class UnderlineUpdater implements Runnable {
   private FontToolbar owner;
   private boolean checked;

   UnderlineUpdater(FontToolbar owner, boolean checked) {
      this.owner = owner;
      this.checked = checked;
   }

   @Override
   public final void run() {
      this.owner.underlineButton.setChecked(this.checked);
   }
}
