/*
 * Posted task that commits the toolbar's picker controller if one is set; FontToolbar queues it
 * after a color is set programmatically.
 */
package unnamed;

final class ControllerRefresher implements Runnable {
   private FontToolbar owner;

   ControllerRefresher(FontToolbar owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if(this.owner.controller != null) {
         this.owner.controller.commit();
      }

   }
}
