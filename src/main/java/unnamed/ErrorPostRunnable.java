/*
 * Carries a RecoverableError to the listener wrapped by ProgressListener3, so the error callback
 * runs on whatever thread executes the posted runnable.
 */
package unnamed;

import com.lormelio.mx.engine.RecoverableError;

final class ErrorPostRunnable implements Runnable {
   private ProgressListener3 wrapper;
   private RecoverableError error;

   ErrorPostRunnable(ProgressListener3 wrapper, RecoverableError error) {
      this.wrapper = wrapper;
      this.error = error;
   }

   @Override
   public final void run() {
      this.wrapper.listener.onRecoverableError(this.error);
   }
}
