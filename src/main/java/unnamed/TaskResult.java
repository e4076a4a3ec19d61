/*
 * Holds the value or the exception a callable produced, for CallableTask.
 */
package unnamed;

final class TaskResult {
   public Exception error;
   public Object value;

   private TaskResult() {
   }

   TaskResult(byte unused) {
      this();
   }
}
