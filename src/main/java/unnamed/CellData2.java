package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Exposes a count plus two raw, untyped collections.
 */
public interface CellData2
{
    int getSheetCount();

    LinkedList getEntries();

    ArrayList getChildren();
}
