package unnamed;

import com.qo.android.quicksheet.Quicksheet;

/**
 * A task for hiding (on UI thread) progress of some operation.
 * 
 */
public final class HideProgressTask implements Runnable {
    
    /**
     * A Quicksheet instance.
     */
    private Quicksheet sheet;
    
    /**
     * Creates new "hide progress" task.
     * 
     * @param sheet The Quicksheet instance.
     */
    public HideProgressTask(Quicksheet sheet) {
        this.sheet = sheet;
    }

    /**
     * Hides progress of some operation on UI thread.
     */
    @Override
    public final void run() {
        // Reverses ShowProgressTask, so every show needs exactly one of these tasks.
        sheet.getStaticActionBar().onVisibilityChanged(false);
        sheet.getStaticActionBar().setAllItemsEnabled(true);
    }
}
