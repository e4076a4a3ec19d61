/*
 * Runnable posted by PeriodicTask that sets the sheet model's selection mode to 2 through the
 * timer's owner.
 */
package unnamed;

final class TimerPostTask implements Runnable {

	  /**
	   * Reference to the PeriodicTask instance
	   */
	  private PeriodicTask timer;

	  TimerPostTask(PeriodicTask timer) {
	    this.timer = timer;
	  }

	  @Override
	  public void run() {
	    timer.owner.getSheetModel().setSelectionMode(2);
	  }
	}
