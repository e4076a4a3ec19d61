/*
 * Refreshes the comment-scan status text and progress spinners on the comments screen. It reads
 * the loader thread and the load counters to decide whether a scan is running, has finished, or
 * neither. It then writes the same title, subtitle and progress visibility to both the empty-list
 * view and the footer, so the two always agree.
 */
package unnamed;

import com.qo.android.am.pdflib.app.CommentsScreen;

public final class CommentsStatusUpdater
implements Runnable {
    private CommentsScreen screen;

    public CommentsStatusUpdater(CommentsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // A scan counts as running for as long as the screen still has a loader thread.
        boolean scanning = CommentsScreen.getLoaderThread(screen) != null;
        // Finished means the thread is gone and the active-load counter has passed the page count.
        // If the thread stopped before that, the title and subtitle both stay empty.
        boolean done = CommentsScreen.getLoaderThread(screen) == null && CommentsScreen.getActiveLoads() > CommentsScreen.getPageCount(screen);
        // 0 is View.VISIBLE, so the spinners show while scanning.
        int progressVisibility = 0;
        String title = "";
        if (scanning) {
            title = PathOps.formatString(screen, "cer_misc_scanning", "%1", Integer.toString(CommentsScreen.getActiveLoads()));
            // The second placeholder gets the total page count, so the title reads as loads done
            // out of pages.
            title = title.replace("%2", Integer.toString(CommentsScreen.getPageCount(screen)));
        } else {
            // 8 is View.GONE, which hides both spinners whenever no scan is running.
            progressVisibility = 8;
            if (done) {
                title = screen.getResources().getString(ResourceIds.stringId("cer_misc_scan_completed"));
            }
        }
        int count;
        String subtitle = "";
        // The comment count is shown only while scanning or after a finished scan. Zero and one
        // use fixed strings, and larger counts are put into a template.
        if (scanning || done) {
            count = CommentsScreen.getComments().size();
            if (count == 0) {
                subtitle = screen.getResources().getString(ResourceIds.stringId("cer_misc_no_comments"));
            } else if (count == 1) {
                subtitle = screen.getResources().getString(ResourceIds.stringId("cer_misc_one_comment"));
            } else {
                subtitle = PathOps.formatString(screen, "cer_misc_comments_found", "%1", Integer.toString(count));
            }
        }
        CommentsScreen.getEmptyProgress(screen).setVisibility(progressVisibility);
        CommentsScreen.getEmptyTitle(screen).setText(title);
        CommentsScreen.getEmptySubtitle(screen).setText(subtitle);
        CommentsScreen.getFooterTitle(screen).setText(title);
        CommentsScreen.getFooterSubtitle(screen).setText(subtitle);
        CommentsScreen.getFooterProgress(screen).setVisibility(progressVisibility);
    }
}
