/*
 * Maps a name to an int index chosen by the implementation.
 */
package unnamed;

public interface NameIndexer
{
    int indexOf(String name);
}
