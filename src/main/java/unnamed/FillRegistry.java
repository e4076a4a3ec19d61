/*
 * Keeps the process-wide list of fills that a style's fillId indexes into. All access goes through
 * static methods on that list without locking, and getInstance only creates an otherwise unused
 * instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xssf.usermodel.XPOIFill;

public final class FillRegistry {

     private static FillRegistry instance;
     private static ArrayList fills = new ArrayList();

     private FillRegistry() {
     }

     public static int count() {
          return fills.size();
     }

     /**
      * Matches by XPOIFill.equals; the first equal entry wins and -1 means none.
      */
     public static int indexOf(XPOIFill fill) {
          int index;
          for (index = 0; index < fills.size(); ++index) {
               if (((XPOIFill) fills.get(index)).equals(fill)) {
                    return index;
               }
          }

          index = -1;
          return index;
     }

     public static FillRegistry getInstance() {
          if (instance == null) {
               instance = new FillRegistry();
          }

          return instance;
     }

     /**
      * Returns the live list, so changes made through it affect every style's fill lookup.
      */
     public static List getFills() {
          return fills;
     }

     /**
      * An empty list or an index outside 0 to size minus 1 yields a new empty XPOIFill that is not
      * stored, so callers never get null.
      */
     public static XPOIFill getFill(int index) {
          if (fills.size() == 0) {
               return new XPOIFill();
          } else {
               return index >= 0 && index < fills.size() ? (XPOIFill) fills.get(index) : new XPOIFill();
          }
     }

     public static void clearFills() {
          fills.clear();
     }

     public static void addFill(XPOIFill fill) {
          fills.add(fill);
     }

}
