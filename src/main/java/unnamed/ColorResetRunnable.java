/*
 * Posted task that, when its flag is true and a controller exists, moves the controller to the
 * left color side and clears its selection.
 */
package unnamed;

final class ColorResetRunnable implements Runnable {
   private FontToolbar owner;
   private boolean visible;

   ColorResetRunnable(FontToolbar owner, boolean visible) {
      this.owner = owner;
      this.visible = visible;
   }

   @Override
   public final void run() {
      // FontToolbar passes true only when the button just reset or cleared was the selected one.
      if(this.owner.controller != null && this.visible) {
         this.owner.controller.setOwner(ColorSide.LEFT);
         this.owner.controller.clearSelection();
      }

   }
}
