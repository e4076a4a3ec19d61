/*
 * Mutable holder for a link instruction, start and end targets, and a dirty flag.
 */
package unnamed;

public final class HyperlinkInfo
{

    public boolean dirty;
    public LinkTarget startRef;
    public LinkTarget endRef;
    public String instruction;

    public HyperlinkInfo()
    {
    }
}
