/*
 * Holds one cell's TC80 data as TableProperties reads it from sprmTDefTable and writes it back:
 * two pairs of merge flags, a vertical alignment and four borders. The merge setters only ever
 * turn a flag on. A fresh descriptor has all flags off, alignment 0 and four default BorderCode
 * objects, so an unread cell still writes a complete TC80. getBorders returns the borders in the
 * format's order, which TableProperties uses both for the TC80 bytes and as the side index of its
 * coloured cell borders.
 */
package org.apache.poi.hwpf.usermodel;

/** A table cell of the .doc format (TC80): merge flags, vertical alignment and its four borders. */
public final class TableCellDescriptor {

    private boolean merged;
    private boolean mergeStart;
    private boolean firstMerged;
    private boolean mergedCell;
    private byte verticalAlign;
    private BorderCode top = new BorderCode();
    private BorderCode left = new BorderCode();
    private BorderCode bottom = new BorderCode();
    private BorderCode right = new BorderCode();

    /** Marks the cell as part of a vertical merge. */
    public void setMerged() {
        // Read from TC80 bit 0x0020, paired with mergeStart at 0x0040; firstMerged and mergedCell
        // at 0x0001 and 0x0002 are the separate horizontal pair.
        merged = true;
    }

    /** Marks the cell as the first of a vertical merge. */
    public void setMergeStart() {
        mergeStart = true;
    }

    /** Marks the cell as the first of cells merged across (fFirstMerged). */
    public void setFirstMerged() {
        firstMerged = true;
    }

    /** Marks the cell as merged into the cell before it (fMerged). */
    public void setMergedCell() {
        mergedCell = true;
    }

    public boolean isFirstMerged() {
        return firstMerged;
    }

    public boolean isMergedCell() {
        return mergedCell;
    }

    /** Vertical alignment: 0 top, 1 centre, 2 bottom. */
    public void setVerticalAlign(byte verticalAlign) {
        // TableProperties writes only the low two bits back, so other values lose their high bits.
        this.verticalAlign = verticalAlign;
    }

    public void setLeftBorder(BorderCode left) {
        this.left = left;
    }

    public void setTopBorder(BorderCode top) {
        this.top = top;
    }

    public void setRightBorder(BorderCode right) {
        this.right = right;
    }

    public void setBottomBorder(BorderCode bottom) {
        this.bottom = bottom;
    }

    public boolean isMerged() {
        return merged;
    }

    public boolean isMergeStart() {
        return mergeStart;
    }

    public byte getVerticalAlign() {
        return verticalAlign;
    }

    /** The borders: top, left, bottom, right. */
    public BorderCode[] getBorders() {
        // A new array on each call, but holding the same BorderCode objects, so changing an
        // element changes the cell's border.
        return new BorderCode[] {top, left, bottom, right};
    }
}
