/*
 * Refreshes the editor state, then reposts itself on the host view, so it runs again every 500 ms
 * with no stop condition of its own.
 */
package unnamed;

final class BlinkRunnable implements Runnable {
   private EditorState blinker;

   BlinkRunnable(EditorState blinker) {
      this.blinker = blinker;
   }

   @Override
   public final void run() {
      this.blinker.refresh();
      this.blinker.host.view.postDelayed(this, 500L);
   }
}
