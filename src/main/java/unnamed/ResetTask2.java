/*
 * Runnable that calls the owner's onReset twice, and only when a mode controller is present.
 */
package unnamed;

final class ResetTask2 implements Runnable {


	/**
	 * Reference to the SheetController instance
	 */
	private SheetController owner;

	ResetTask2(SheetController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.getModeController() != null) {
			owner.onReset();
			owner.onReset();
		}
	}
}
