/*
 * Connects the note query dialog to one entry of the comments list. Each text change is written
 * into the bound annotation, the list is then refreshed, and the render view is asked to save
 * annotations.
 */
package unnamed;

import com.qo.android.am.pdflib.app.CommentsScreen;

/**
 * Puts the note dialog's text into a comment of the comments list and shows the change.
 */
public final class CommentNoteListener implements QueryListener
{
    private final CommentsScreen screen;
    private final Annotation comment;

    public CommentNoteListener(CommentsScreen screen, Annotation comment)
    {
        this.screen = screen;
        this.comment = comment;
    }

    @Override
    public final void onQueryChanged(String text)
    {
        comment.setContents(text);
        // Refreshing the list makes the edited comment's text show at once.
        CommentsScreen.getAdapter(screen).notifyDataSetChanged();
        // This runs after the refresh, when the annotation already holds the new text.
        CommentsScreen.getRenderView().saveAnnotationsOnPause();
    }
}
