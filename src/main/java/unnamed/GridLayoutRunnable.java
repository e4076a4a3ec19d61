/*
 * Forces a grid to lay itself out again when run.
 */
package unnamed;

import com.lormelio.mx.mbrowser.GridControlExt;

public final class GridLayoutRunnable implements Runnable {
    private GridControlExt gridControl;

    public GridLayoutRunnable(GridControlExt gridControl) {
        this.gridControl = gridControl;
    }

    public final void run() {
        // Force relayout of grid
        GridControlExt.invalidateLayout(this.gridControl);
        // Setting the unchanged layout params back makes the view request a new layout pass, which
        // picks up the invalidated layout.
        this.gridControl.setLayoutParams(this.gridControl.getLayoutParams());
    }
}
