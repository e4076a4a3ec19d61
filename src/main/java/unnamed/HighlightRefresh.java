/*
 * Posted task that refreshes the highlight button's icon; clearHighlight queues it after its
 * selection reset.
 */
package unnamed;

final class HighlightRefresh implements Runnable {
   private FontToolbar owner;

   HighlightRefresh(FontToolbar owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.highlightButton.refreshIcon();
   }
}
