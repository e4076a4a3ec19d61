/*
 * Posted by TableRenderer after a batch of picture loads, it refills the renderer's shared
 * cellRect for one cell, passes it to the listener and resets the count to 20.
 */
package unnamed;

final class RedrawTask implements Runnable {
    private TableRenderer owner;
    private CellCoordinate cell;

    RedrawTask(TableRenderer owner, CellCoordinate cell) {
        this.owner = owner;
        this.cell = cell;
    }

    @Override
    public final void run() {
        owner.model.fillCellRect(owner.cellRect, cell, true, owner.model.getStartOffset(), owner.model.getEndOffset());
        owner.listener.onRectReady(owner.cellRect);
        owner.pendingCount.set(20);
    }
}
