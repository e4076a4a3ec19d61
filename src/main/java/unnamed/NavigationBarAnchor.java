/*
 * Pairs a navigation bar and a position index, kept private, with x and y coordinates that callers
 * can read and change.
 */
package unnamed;

import com.qo.android.am.pdflib.app.NavigationBar;

public final class NavigationBarAnchor{
    public NavigationBarAnchor(NavigationBar bar, int posIndex, int x, int y) {
        m_bar = bar;
        m_posIndex = posIndex;
        this.x = x;
        this.y = y;
    }
    private NavigationBar m_bar;
    private int m_posIndex;
    public int x;
    public int y;
}
