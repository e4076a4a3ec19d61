/*
 * One field found while reading runs: its id, the id of the enclosing field (parentId, -1 at top
 * level), its instruction text (body), its result text (content), and whether its separator has
 * been seen, after which FieldMarkTracker appends text to content instead of body.
 */
package unnamed;

public final class FieldMark
{

    String body;
    int id;
    int parentId;
    String content;
    public static final byte EMPTY[] = new byte[0];
    public byte beginMarker[];
    public byte separateMarker[];
    public byte endMarker[];
    boolean separated;

    private FieldMark(int i)
    {
        parentId = -1;
        beginMarker = (new byte[] {
            (byte)19, (byte)33
        });
        separateMarker = (new byte[] {
            (byte)20, (byte)-1
        });
        endMarker = (new byte[] {
            (byte)21, (byte)-128
        });
        separated = false;
        id = i;
    }

    FieldMark(int i, byte flag)
    {
        this(i);
    }

    public final String getBody()
    {
        return body;
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder("FieldMark [id: ")).append(id).append(", pid: ").append(parentId).append(", body: ").append(body).append(", content: ").append(content).append("]").toString();
    }
}
