/*
 * Single-method contract, refresh, with no arguments or result.
 */
package unnamed;

public interface Refreshable {

	public abstract void refresh();

}
