/*
 * Single-method callback with no arguments or result, fired through onEvent.
 */
package unnamed;

public interface Callback2 {

	public abstract void onEvent();
}
