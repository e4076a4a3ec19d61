package unnamed;

import org.apache.poi.commonxml.model.Tab;
import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * The tab tag means a tab character inside a run, where it is the run's child, and a tab stop inside
 * paragraph properties.
 */
public final class TabHandler extends ElementHandler {
    @Override
    public final QualifiedName getTagName()
    {
      return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tab");
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser,
            XPOIStubObject parent) {
        if (parent instanceof XCharacterRun) {
            // A child of the run, so that the run joins the tab to its texts in order.
            return super.parseElement(xmlParser, parent);
        }
        if (parent instanceof XParagraphProperties) {
            // The generic parse gives access to the attributes. A missing pos leaves the stop
            // position at the Tab default, and a non-numeric pos throws.
            XPOIStubObject temp = super.parseElement(xmlParser, parent);

            Tab tab = new Tab();
            String pos = temp.getAttribute("pos");
            if (pos != null) {
                tab.setPositionTw(Integer.parseInt(pos));
            }
            tab.setValue(temp.getAttribute("val"));
            tab.setLeader(temp.getAttribute("leader"));
            ((XParagraphProperties) parent).addTab(tab);
        }
        return null;
    }
}
