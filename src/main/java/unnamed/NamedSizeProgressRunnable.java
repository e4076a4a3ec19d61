/*
 * Carries an item name with done and total amounts, and when run passes all three to the
 * onItemProgress method of the listener held by ProgressListener3.
 */
package unnamed;

final class NamedSizeProgressRunnable implements Runnable {
   private ProgressListener3 wrapper;
   private String name;
   private long done;
   private long total;

   NamedSizeProgressRunnable(ProgressListener3 wrapper, String name, long done, long total) {
      this.wrapper = wrapper;
      this.name = name;
      this.done = done;
      this.total = total;
   }

   @Override
   public final void run() {
      this.wrapper.listener.onItemProgress(this.name, this.done, this.total);
   }
}
