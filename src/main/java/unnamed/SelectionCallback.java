/*
 * Callback with one no-argument notification that a selection was made.
 */
package unnamed;

public interface SelectionCallback {
	
	void onSelected();
}
