package unnamed;

import com.qo.android.quicksheet.Quicksheet;

/**
 * A task for displaying (on UI thread) progress of some operation.
 * 
 */
public final class ShowProgressTask implements Runnable {
    
    /**
     * A Quicksheet instance.
     */
    private Quicksheet sheet;
    
    /**
     * Creates new "display progress" task.
     * 
     * @param sheet The Quicksheet instance.
     */
    public ShowProgressTask(Quicksheet sheet) {
        this.sheet = sheet;
    }

    /**
     * Displays progress of some operation on UI thread.
     */
    @Override
    public final void run() {
        // Shows the progress indicator and blocks input together; HideProgressTask undoes both.
        sheet.getStaticActionBar().onVisibilityChanged(true);
        sheet.getStaticActionBar().setAllItemsEnabled(false);
    }
}
