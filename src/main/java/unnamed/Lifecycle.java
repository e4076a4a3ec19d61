package unnamed;

/**
 * Interface to register pause/resume methods.
 */
public interface Lifecycle {
	/**
	 * Called on resume.
	 */
	void onResume2();

	/**
	 * Called on pause.
	 */
	void onPause2();
}
