/*
 * Keeps one shared list of hyperlinks in which addLink replaces any earlier entry with the same
 * identity.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.xssf.usermodel.XPOIHyperLink;

public final class HyperlinkRegistry {

     private static HyperlinkRegistry instance;
     public ArrayList links = new ArrayList();

     public static synchronized HyperlinkRegistry getInstance() {
          if (instance == null) {
               instance = new HyperlinkRegistry();
          }

          return instance;
     }

     /**
      * Entries match on key, width, id, count and sheet ID together; once the first checks pass,
      * both sides must be XPOIHyperLink. Null entries, or any entry when the link is null, are
      * never removed.
      */
     public static void removeLink(Hyperlink link) {
          Iterator iterator = getInstance().links.iterator();

          while (iterator.hasNext()) {
               XPOIHyperLink existing = (XPOIHyperLink) iterator.next();
               if (existing != null && link != null && existing.getKey() == link.getKey() && existing.getWidth() == link.getWidth() && existing.getId() == link.getId() && existing.getCount() == ((XPOIHyperLink) link).getCount() && existing.getSheetID().equals(((XPOIHyperLink) link).getSheetID())) {
                    iterator.remove();
               }
          }

     }

     /**
      * Earlier matches are removed before appending, and any Throwable from add is discarded.
      */
     public final void addLink(Hyperlink link) {
          removeLink(link);

          try {
               links.add(link);
          } catch (Throwable ignored) {
               ;
          }

     }

}
