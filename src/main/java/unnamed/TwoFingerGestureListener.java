package unnamed;

/**
 * Interface listener used for two finger gesture detection logic.
 */
public interface TwoFingerGestureListener
{
	/**
	 * @param detector stores all required details about gesture
	 * @return false when gesture must be terminated or finished
	 */
	public boolean onTwoFingerUpdate(TwoFingerGestureDetector detector);

	/**
	 * @param detector stores all required details about gesture
	 * @return false when two finger gesture must not be handled
	 */
	public boolean onTwoFingerStart(TwoFingerGestureDetector detector);

	/**
	 * @param detector stores all details about finished two finger gesture
	 */
	public void onTwoFingerEnd(TwoFingerGestureDetector detector);
}
