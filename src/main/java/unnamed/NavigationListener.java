package unnamed;

/**
 * Handles table navigation events.<br><br>
 * 
 */
public interface NavigationListener
{
	/**
	 * Notifies the layout that it has changed.<br><br>
	 * 
	 */
	void onReset();
	
	/**
	 * Detaches the layout.<br><br>
	 * 
	 */
	void onFinish();
	
	/**
	 * Handles a move with the two given values.<br><br>
	 * 
	 * @param verticalChange
	 * 			The first value passed to the editor.<br><br>
	 * 
	 * @param viewHasShifted
	 * 			The second value passed to the editor.<br><br>
	 */
	void onMove(int verticalChange, int viewHasShifted);
}
