/*
 * Single-method callback, invoked by StaticBarSubItemClickListener after a sub item popup is
 * shown.
 */
package unnamed;

public interface CompletionListener {
	public abstract void onComplete();
}
