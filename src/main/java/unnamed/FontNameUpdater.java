/*
 * Posted task that writes the given font name onto the toolbar's font name button.
 */
package unnamed;

final class FontNameUpdater implements Runnable {
   private FontToolbar owner;
   private String name;

   FontNameUpdater(FontToolbar owner, String name) {
      this.owner = owner;
      this.name = name;
   }

   @Override
   public final void run() {
      this.owner.fontNameButton.setText(this.name);
   }
}
