/*
 * Mutable holder for one thumbnail request, with a page index, a position and a page width. The
 * top margin defaults to 80 and the maximum width to 300, and the provider is shared statically.
 */
package unnamed;

import android.graphics.Point;

public final class PageThumbnailRequest {

    public static PageProvider provider;

    public int pageIndex;
    public Point position;
    public int marginTop;
    public int pageWidth;
    public int maxWidth;
    public long timestamp;

    public PageThumbnailRequest(int id, Point position, int pageWidth) {
        this.pageIndex = id;
        this.position = position;
        this.marginTop = 80;
        this.pageWidth = pageWidth;
        this.maxWidth = 300;
    }
}
