/*
 * Posted task that calls performClick on the underline button, which invokes the button's click
 * listener as a tap would.
 */
package unnamed;

final class UnderlineClicker implements Runnable {
   private FontToolbar owner;

   UnderlineClicker(FontToolbar owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.underlineButton.performClick();
   }
}
