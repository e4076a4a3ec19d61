/*
 * Callback receiving value changes and repeat start and stop events from an adjustment widget.
 */
package unnamed;

public interface AdjustmentCallback {
	
	public void onIncrement(double value);

	public void onDecrement(double value);

	public void onRepeatStart();

	public void onRepeatStop();
}
