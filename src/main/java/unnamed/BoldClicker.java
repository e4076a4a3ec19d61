/*
 * Posted task that calls performClick on the bold button, which invokes the button's click
 * listener as a tap would.
 */
package unnamed;

final class BoldClicker implements Runnable {
   private FontToolbar owner;

   BoldClicker(FontToolbar owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.boldButton.performClick();
   }
}
