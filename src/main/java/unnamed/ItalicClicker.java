/*
 * Posted task that calls performClick on the italic button, which invokes the button's click
 * listener as a tap would.
 */
package unnamed;

final class ItalicClicker implements Runnable {
   private FontToolbar owner;

   ItalicClicker(FontToolbar owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.italicButton.performClick();
   }
}
