/*
 * Confirms deletion of one annotation from a comments screen. It refreshes the annotation on the
 * page tracker, drops it from the shared comment list, refreshes the list adapter and render view,
 * and rewrites the footer with the new count.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.am.pdflib.app.CommentsScreen;

/**
 * A listener which is used for if a comment is going to be deleted.
 * 
 */

public final class CommentDeleteListener implements
        DialogInterface.OnClickListener {
    public CommentDeleteListener(CommentsScreen _commentsscreen,
            Annotation _comment) {
    	screen = _commentsscreen;
        comment = _comment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i1) {
        // The button index i1 is not checked, so any click runs the deletion; an exception in any
        // step shows an operation-failed message instead of propagating.
        try {
        	CommentsScreen.getDocument().pageTracker.refreshAnnotation(comment);

        	CommentsScreen.getComments().remove(comment);

        	CommentsScreen.getAdapter(screen).notifyDataSetChanged();
        	CommentsScreen.getRenderView().refreshView();
            // The count is read after the removal, so it reflects the remaining comments; for
            // example, 3 left gives the cer_misc_comments_found text with %1 replaced by 3.
            int count = CommentsScreen.getComments().size();
            String s;
            if (count == 0) {
                s = screen.getResources().getString(
                        ResourceIds.stringId("cer_misc_no_comments"));
            } else if (count == 1) {
                s = screen.getResources().getString(
                        ResourceIds.stringId("cer_misc_one_comment"));
            } else {
                s = PathOps
                        .formatString(
                                screen,
                                "cer_misc_comments_found",
                                "%1",
                                Integer
                                        .toString(count));
            }
            CommentsScreen.getFooterSubtitle(screen).setText(s);
        } catch (Exception exception1) {
            DialogFactory.showMessage(
                    screen.getBaseContext(),
                    ResourceIds.stringId("cer_err_operation_failed"),
                    false);
        }
    }

    private CommentsScreen screen;

    private Annotation comment;
}
