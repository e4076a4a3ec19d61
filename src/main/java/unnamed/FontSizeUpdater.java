/*
 * Posted task that writes the given size string onto the toolbar's font size button.
 */
package unnamed;

final class FontSizeUpdater implements Runnable {
   private FontToolbar owner;
   private String size;

   FontSizeUpdater(FontToolbar owner, String size) {
      this.owner = owner;
      this.size = size;
   }

   @Override
   public final void run() {
      this.owner.fontSizeButton.setText(this.size);
   }
}
