/*
 * Single-method contract for stopping pending work; CallableTask implements it.
 */
package unnamed;

public interface Cancellable {
   void cancel();
}
