/*
 * Relays every progress callback from a worker thread to another ProgressListener4 by posting a
 * small runnable to the manager's handler, one runnable type per callback. The wrapped listener
 * therefore runs on the handler's thread, in the order the calls were posted. Each method yields
 * after posting, giving other threads a chance to run.
 */
package unnamed;

import com.lormelio.mx.engine.RecoverableError;

final class ProgressListener3 implements ProgressListener4 {
   private FileSystemManager hub;
   /**
    * Package-visible so the posted runnables can reach the real listener.
    */
   final ProgressListener4 listener;

   public ProgressListener3(FileSystemManager hub, ProgressListener4 listener) {
      this.hub = hub;
      this.listener = listener;
   }

   @Override
   public final void onProgress(long progress) {
      this.hub.handler.post(new ProgressPostRunnable(this, progress));
      Thread.yield();
   }

   @Override
   public final void onRecoverableError(RecoverableError error) {
      this.hub.handler.post(new ErrorPostRunnable(this, error));
      Thread.yield();
   }

   @Override
   public final void onItemStarted(String name, long progress) {
      this.hub.handler.post(new NamedProgressRunnable(this, name, progress));
      Thread.yield();
   }

   @Override
   public final void onItemProgress(String name, long done, long total) {
      this.hub.handler.post(new NamedSizeProgressRunnable(this, name, done, total));
      Thread.yield();
   }

   @Override
   public final void onComplete(boolean value) {
      this.hub.handler.post(new BooleanPostRunnable(this, value));
      Thread.yield();
   }
}
