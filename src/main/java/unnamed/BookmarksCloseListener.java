/*
 * Closes the bookmarks screen it was built with by calling that screen's finish method on every
 * click of the view it is registered on.
 */
package unnamed;

import android.view.View;

import com.qo.android.am.pdflib.app.BookmarksScreen;

public final class BookmarksCloseListener  implements View.OnClickListener
{
    private BookmarksScreen screen;

    /**
     * Constructor
     * @param screen - Screen
     */
    public BookmarksCloseListener(BookmarksScreen screen)
    {
        this.screen = screen;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view)
    {
        screen.finish();
    }
}
