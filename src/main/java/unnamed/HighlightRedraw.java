/*
 * Posted task that refreshes the highlight button's icon; setHighlightColor queues it after its
 * commit.
 */
package unnamed;

final class HighlightRedraw implements Runnable {
   private FontToolbar owner;

   HighlightRedraw(FontToolbar owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.highlightButton.refreshIcon();
   }
}
