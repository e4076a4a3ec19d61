/*
 * Holds two lists, names and entries, each created empty and exposed directly.
 */
package unnamed;

import java.util.ArrayList;

public final class PairOfLists
{
    public ArrayList names;
    public ArrayList entries;

    public PairOfLists()
    {
        names = new ArrayList();
        entries =  new ArrayList();
    }
}
