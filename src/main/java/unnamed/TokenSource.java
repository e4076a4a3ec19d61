/*
 * Exposes a single accessor, getParseTree, which returns a ColorEntry2.
 */
package unnamed;

public interface TokenSource {
    ColorEntry2 getParseTree();
}
