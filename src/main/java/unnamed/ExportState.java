/*
 * Holds a lazily created, process-wide instance with two public untyped lists, sheets and rows,
 * which callers read and change directly.
 */
package unnamed;

import java.util.ArrayList;

public final class ExportState {

     private static ExportState instance;
     public ArrayList sheets = new ArrayList();
     public ArrayList rows = new ArrayList();

     private ExportState() {
     }

     public static synchronized ExportState getInstance() {
          if (instance == null) {
               instance = new ExportState();
          }

          return instance;
     }

}
