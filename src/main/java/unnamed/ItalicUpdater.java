/*
 * Task queued by FontToolbar.setItalicChecked; it sets the italic button's checked state to the
 * value captured at construction.
 */
package unnamed;

final class ItalicUpdater implements Runnable {
   private FontToolbar owner;
   private boolean checked;

   ItalicUpdater(FontToolbar owner, boolean checked) {
      this.owner = owner;
      this.checked = checked;
   }

   @Override
   public final void run() {
      this.owner.italicButton.setChecked(this.checked);
   }
}
