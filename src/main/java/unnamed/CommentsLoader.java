/*
 * Background thread that loads annotations page by page, from the screen's active-load count up to
 * its page count, and hands each batch to the UI thread as a CommentsUpdateTask. It stops early
 * once the screen reports it is joining. It then clears the screen's loader reference and requests
 * a last status update.
 */
package unnamed;

import com.qo.android.am.pdflib.app.CommentsScreen;

import java.util.Vector;

/**
 * Loader thread for comments
 */
public final class CommentsLoader extends Thread {
    final CommentsScreen screen;
    
    /**
     * Constructor 
     * @param screen the parent CommentsScreen
     */
    public CommentsLoader(CommentsScreen screen) {
        this.screen = screen;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run() {
        AnnotationCache cache = CommentsScreen.getDocument().pageTracker;
        int pg = CommentsScreen.getActiveLoads(); //use active loads as start page
        while (pg <= CommentsScreen.getPageCount(CommentsLoader.this.screen)
            && (!CommentsScreen.isJoining(CommentsLoader.this.screen))) {
            CommentsScreen.requestStatusUpdate(screen);
            
            Vector notes = cache.loadAnnotations(pg++, true);
            
            // Joining is checked again after the load, so a batch that finishes during a join is
            // not posted to the UI.
            if (!CommentsScreen.isJoining(CommentsLoader.this.screen)) {
                screen.runOnUiThread(new CommentsUpdateTask(this, notes));
            }
        }
        
        CommentsScreen.clearLoaderThread(screen);
        CommentsScreen.requestStatusUpdate(screen);
    }
}
