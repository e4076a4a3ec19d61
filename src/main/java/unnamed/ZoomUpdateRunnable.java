/*
 * Posted when a zoom gesture ends; tells the controller's sheet panel to refresh its layout state.
 */
package unnamed;

final class ZoomUpdateRunnable implements Runnable {
    private SheetZoomController zoomController;

    ZoomUpdateRunnable(SheetZoomController zoomController) {
        this.zoomController = zoomController;
    }

    @Override
    public final void run() {
        this.zoomController.quicksheet.getSheetPanel().refreshLayoutState();
    }
}
