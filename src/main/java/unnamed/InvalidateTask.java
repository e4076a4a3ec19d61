/*
 * Runnable that, when run, calls postInvalidate on the owner's sheet grid and does nothing else.
 */
package unnamed;

final class InvalidateTask implements Runnable {

	/**
	 * Reference to the SheetController instance
	 */
	private SheetController owner;

	InvalidateTask(SheetController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.sheetGrid.postInvalidate();
	}
}
