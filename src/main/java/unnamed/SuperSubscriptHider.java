/*
 * Posted after every inflation, this task hides the superscript and subscript buttons; 8 is
 * View.GONE, so they take no layout space.
 */
package unnamed;

final class SuperSubscriptHider implements Runnable {
   private FontToolbar owner;

   SuperSubscriptHider(FontToolbar owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.superscriptButton.setVisibility(8);
      this.owner.subscriptButton.setVisibility(8);
   }
}
