/*
 * Reads and flips single bits of the two-byte options word at the start of the WINDOW2 body, in
 * place, and keeps the zoom from offset 12 in a field. The setters write straight into the array
 * given to the constructor. getBody copies zoom back into that same array and returns it, so a
 * change to zoom reaches the output only through getBody.
 */
package unnamed;

/**
 * The WINDOW2 record of an .xls sheet: how the sheet is shown (grid lines, frozen panes, zoom).
 * Flags the model does not read are kept as read.
 */
public final class WindowTwoRecord extends StandardRecord
{
    public static final short sid = 0x23E;
    /**
     * These are bit masks over the little-endian options word in bytes 0 and 1.
     */
    private static final int GRID = 0x02, FROZEN = 0x08, FROZEN_NO_SPLIT = 0x100, SELECTED = 0x200, ACTIVE = 0x400;

    private final byte[] data;
    /** The zoom of the normal view in percent, 0 for the default (100). */
    public short zoom;

    WindowTwoRecord(byte[] data)
    {
        super(sid, data);
        this.data = data;
        // The zoom is read only when the body reaches offset 12 plus two bytes; a shorter body
        // gives 0.
        zoom = data.length < 14 ? 0 : (short) new RecordInput(data, 12, 2).readUShort();
    }

    @Override
    public byte[] getBody()
    {
        // A body shorter than 14 bytes has no zoom field, so it is returned with zoom left out.
        if (data.length >= 14)
        {
            data[12] = (byte) zoom;
            data[13] = (byte) (zoom >> 8);
        }
        return data;
    }

    private int options()
    {
        // The low byte comes first, so the bytes 0x0A, 0x00 give options 0x000A.
        return (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
    }

    private void setOption(int flag, boolean on)
    {
        // Only the masked bit changes. For example, options 0x0002 with FROZEN set on becomes
        // 0x000A, and back to 0x0002 when it is set off.
        int options = on ? options() | flag : options() & ~flag;
        data[0] = (byte) options;
        data[1] = (byte) (options >> 8);
    }

    public boolean isGridVisible()
    {
        return (options() & GRID) != 0;
    }

    public boolean isFreezePanes()
    {
        return (options() & FROZEN) != 0;
    }

    public void setFreezePanes(boolean frozen)
    {
        setOption(FROZEN, frozen);
    }

    public void setFreezePanesNoSplit(boolean frozen)
    {
        setOption(FROZEN_NO_SPLIT, frozen);
    }

    /** Whether the sheet's tab is selected (one of the sheets a workbook-wide change acts on). */
    public boolean isStructureLocked()
    {
        return (options() & SELECTED) != 0;
    }

    public void setStructureLocked(boolean selected)
    {
        setOption(SELECTED, selected);
    }

    /** Whether the sheet is the one shown when the workbook opens. */
    public boolean isWindowLocked()
    {
        return (options() & ACTIVE) != 0;
    }

    public void setWindowLocked(boolean active)
    {
        setOption(ACTIVE, active);
    }
}
