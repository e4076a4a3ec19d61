/*
 * Adapts a Callable to the AsyncTask base class. doInBackground runs the callable and packs its
 * value or thrown exception into a TaskResult, and onPostExecute routes that to the AsyncCallback.
 * Cancellation is tracked by a flag set in cancel, so a result that arrives after cancel is
 * reported as a CancellationException instead.
 */
package unnamed;

import com.qo.android.quickcommon.AsyncTask;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

final class CallableTask extends AsyncTask implements Cancellable {

   private static final boolean assertionsDisabled = !FileSystemManager.class.desiredAssertionStatus();

   private final Callable task;
   private AsyncCallback callback;
   private boolean cancelled;

   public CallableTask(AsyncCallback callback, Callable task) {
      this.callback = callback;
      this.task = task;
      this.cancelled = false;
   }

   /*
    * Runs the callable on a low-priority thread and captures its result or error.
    */
   private TaskResult runCallable() {
      Thread.currentThread().setPriority(1);
      TaskResult result = new TaskResult((byte)0);

      try {
         result.value = task.call();
      } catch (Exception e) {
         result.error = e;
      }

      return result;
   }

   @Override
   protected final Object doInBackground() {
      return this.runCallable();
   }

   @Override
   protected final void onPostExecute(Object results) {
      TaskResult result = (TaskResult) results;

      if(this.cancelled) {
         this.onCancelled();
      } else if(this.callback != null) {
         if(result.error != null) {
            this.callback.onError(result.error);
         } else {
            this.callback.onSuccess(result.value);
         }

         // Clearing the callback means each task delivers at most one onSuccess or onError, even
         // if onCancelled runs later.
         this.callback = null;
      }
   }

   @Override
   public final void onCancelled() {
      if(this.callback != null) {
         this.callback.onError(new CancellationException());
         this.callback = null;
      }

   }

   @Override
   public final void cancel() {
      // Setting the flag first means a later onPostExecute goes to onCancelled no matter what
      // requestCancel does.
      this.cancelled = true;
      this.requestCancel();
   }
}
