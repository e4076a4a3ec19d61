/*
 * Runnable that resets the mode controller when one exists, then moves the active cell to the
 * stored row and column and refreshes layout state.
 */
package unnamed;

final class RefreshTask2 implements Runnable {

	/**
	 * Reference to the SheetController instance
	 */
	private SheetController owner;

	private int row;
	private int column;

	RefreshTask2(SheetController owner, int row, int column) {
		this.owner = owner;
		this.row = row;
		this.column = column;
	}

	@Override
	public void run() {
		final ModeController mode = owner.getModeController();
		if (mode != null) {
			mode.reset();
			owner.onReset();
		}

		owner.moveActiveCell(row, column);
		owner.refreshLayoutState();
	}
}
