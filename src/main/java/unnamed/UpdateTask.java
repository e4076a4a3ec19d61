package unnamed;

/**
 * Posts a refresh to the view.
 */
public final class UpdateTask implements Runnable {
    private FreezePaneController sheet;

    /**
     * Keeps the controller whose postRefresh each run calls; no other work is done.
     */
    public UpdateTask(final FreezePaneController sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void run() {
        sheet.postRefresh();
    }
 }
