/*
 * Carries a completion flag from a worker and, when run, hands it to the onComplete method of the
 * listener wrapped by ProgressListener3.
 */
package unnamed;

final class BooleanPostRunnable implements Runnable {
   private ProgressListener3 wrapper;
   private boolean value;

   BooleanPostRunnable(ProgressListener3 wrapper, boolean value) {
      this.wrapper = wrapper;
      this.value = value;
   }

   @Override
   public final void run() {
      this.wrapper.listener.onComplete(this.value);
   }
}
