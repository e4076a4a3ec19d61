/*
 * Runnable that defers a call to the owner's refreshLayoutState until it is run.
 */
package unnamed;

final class RelayoutTask implements Runnable {

	/**
	 * Reference to the SheetController instance
	 */
	private SheetController owner;

	RelayoutTask(SheetController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.refreshLayoutState();
	}
}
