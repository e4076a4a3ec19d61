/*
 * Posted when a zoom ends, it clears the pressed flag of Quickword's view state.
 */
package unnamed;

final class ZoomRefreshRunnable implements Runnable {
    private ZoomController4 zoomController;

    ZoomRefreshRunnable(ZoomController4 zc) {
        zoomController = zc;
    }

    @Override
    public final void run() {
        zoomController.quickword.getViewState().setPressed(false);
    }
}
