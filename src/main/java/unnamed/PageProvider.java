/*
 * Supplies each page's thumbnail width and draws that page onto a canvas.
 */
package unnamed;

import android.graphics.Canvas;

public interface PageProvider {

    public abstract void drawPage(Canvas c, int topTargetX, int pageIndex);

    public abstract int getPageWidth(int pageIndex);

}
