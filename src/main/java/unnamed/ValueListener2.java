/*
 * Callback that receives an integer total progress together with a float state progress.
 */
package unnamed;

public interface ValueListener2 {

	public void onValue(int totalProgress, float stateProgress);
}
