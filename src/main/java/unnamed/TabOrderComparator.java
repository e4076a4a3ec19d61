/*
 * Orders Tab objects by ascending getPositionTw, returning the difference of the two positions;
 * equal positions compare as 0.
 */
package unnamed;

import java.util.Comparator;

import org.apache.poi.commonxml.model.Tab;

final class TabOrderComparator implements Comparator
{
    private TextLayout owner;

    TabOrderComparator( TextLayout layout )
    {
        owner = layout;
    }

    public final int compare( Object obj1, Object obj2 )
    {
        Tab tab = (Tab) obj1;
        Tab tab1 = (Tab) obj2;
        return tab.getPositionTw() - tab1.getPositionTw();
    }
}
