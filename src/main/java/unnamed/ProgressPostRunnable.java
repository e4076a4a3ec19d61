/*
 * Carries one progress value to the listener wrapped by ProgressListener3 and calls its onProgress
 * when run.
 */
package unnamed;

final class ProgressPostRunnable implements Runnable {
   private ProgressListener3 wrapper;
   private long progress;

   ProgressPostRunnable(ProgressListener3 wrapper, long progress) {
      this.wrapper = wrapper;
      this.progress = progress;
   }

   @Override
   public final void run() {
      this.wrapper.listener.onProgress(this.progress);
   }
}
