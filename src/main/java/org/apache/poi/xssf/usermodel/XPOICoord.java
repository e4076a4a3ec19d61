/*
 * Holds one drawing anchor position as a column, a row and an offset within each. Each setter
 * updates the Java field and also writes the value as the text attribute of the matching child
 * element, which keeps the element tree in step with the fields. The getters read the fields only.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingParser;

public class XPOICoord extends XPOIStubObject {
    private int col;
    private long colOff;
    private int row;
    private long rowOff;

    public XPOICoord(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    public final int getCol() {
        return this.col;
    }

    public final long getColOff() {
        return this.colOff;
    }

    public final void setCol(int col) {
        this.col = col;
        // The child is looked up by its DrawingParser key, and the result is used without a null
        // check, so that child must already exist in the tree.
        this.getChild(DrawingParser.col).addAttribute("text", "" + this.col);
    }

    public final void setColOff(long colOff) {
        this.colOff = colOff;
        this.getChild(DrawingParser.colOff).addAttribute("text", "" + this.colOff);
    }

    public final int getRow() {
        return this.row;
    }

    public final long getRowOff() {
        return this.rowOff;
    }

    public final void setRow(int row) {
        this.row = row;
        this.getChild(DrawingParser.row).addAttribute("text", "" + this.row);
    }

    public final void setRowOff(long rowOff) {
        this.rowOff = rowOff;
        this.getChild(DrawingParser.rowOff).addAttribute("text", "" + this.rowOff);
    }

}
