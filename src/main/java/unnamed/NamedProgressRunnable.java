/*
 * Carries an item name and a progress count to the listener wrapped by ProgressListener3, calling
 * its onItemStarted when the handler runs it.
 */
package unnamed;

final class NamedProgressRunnable implements Runnable {
   private ProgressListener3 wrapper;
   private String name;
   private long progress;

   NamedProgressRunnable(ProgressListener3 wrapper, String name, long progress) {
      this.wrapper = wrapper;
      this.name = name;
      this.progress = progress;
   }

   @Override
   public final void run() {
      this.wrapper.listener.onItemStarted(this.name, this.progress);
   }
}
