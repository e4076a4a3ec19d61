/*
 * Holds one bookmark row: the bookmark, its display title, its page index and a selection flag,
 * plus the screen that created it.
 */
package unnamed;

import com.qo.android.am.pdflib.app.BookmarksScreen;

public final class BookmarkEntry
{
    public Bookmark bookmark;
    public int pageIndex;
    private BookmarksScreen screen;
    public boolean selected;
    public String title;

    public BookmarkEntry(BookmarksScreen screen, Bookmark bookmark, String title, int pageIndex)
    {
        this.screen = screen;

        this.bookmark = bookmark;
        this.title = title;
        this.pageIndex = pageIndex;
    }
}
