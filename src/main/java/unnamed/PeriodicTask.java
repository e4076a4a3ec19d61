/*
 * Timer task that, while the selection mode is 0, posts a TimerPostTask to the sheet grid, which
 * then switches the mode to 2.
 */
package unnamed;

import java.util.TimerTask;

final class PeriodicTask extends TimerTask {

	/**
	 * Reference to the SheetController instance
	 */
	final SheetController owner;

	PeriodicTask(SheetController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		if (owner.getSheetModel().selectionMode == 0) {
			owner.getSheetGrid().post(new TimerPostTask(this));
		}

	}
}
