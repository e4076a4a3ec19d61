/*
 * Runnable that moves the owner's active cell to the row and column captured at construction, with
 * no reset or layout refresh.
 */
package unnamed;

final class ScrollTask implements Runnable {

	/**
	 * Reference to the SheetController instance
	 */
	private SheetController owner;

	private int row;
	private int column;

	ScrollTask(SheetController owner, int row, int column) {
		this.owner = owner;
		this.row = row;
		this.column = column;
	}

	@Override
	public void run() {
		owner.moveActiveCell(row, column);
	}
}
