package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Exposes the active sheet index plus two raw, untyped collections.
 */
public interface CellData2
{
    int getActiveSheetIndex();

    LinkedList getEntries();

    ArrayList getChildren();
}
