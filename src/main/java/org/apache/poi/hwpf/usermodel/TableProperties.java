package org.apache.poi.hwpf.usermodel;

/**
 * The properties of a .doc table row (TAP), as the table sprms of the row's end mark give them:
 * the number of cells and their boundaries.
 */
public final class TableProperties {

    private int cellCount;
    private short[] cellBoundaries = new short[1];

    public TableProperties() {
    }

    public TableProperties(int cellCount) {
        this.cellCount = cellCount;
        cellBoundaries = new short[cellCount + 1];
    }

    /** The row's table sprms; nothing for a row without cells. */
    public byte[] toGrpprl() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        if (cellCount > 0) {
            int size = 1 + 2 * (cellCount + 1);
            out.write(0x08);
            out.write(0xD6);
            out.write(size & 0xFF);
            out.write(size >> 8 & 0xFF);
            out.write(cellCount);
            for (short boundary : cellBoundaries) {
                out.write(boundary & 0xFF);
                out.write(boundary >> 8 & 0xFF);
            }
        }
        return out.toByteArray();
    }
}
