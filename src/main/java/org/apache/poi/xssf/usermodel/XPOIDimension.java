/*
 * Tracks a sheet's used range as a top-left and a bottom-right cell reference, kept both as
 * strings and as numeric row and column fields. Setting a reference string recomputes the numbers
 * through CellAddress, and setting bottom or right rebuilds the bottom-right string from the
 * numbers. The private constructor, reached through create, starts at A1:H32. The parsing
 * constructor sets none of these fields, so they stay unset until a setter runs.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.CellAddress;

public class XPOIDimension extends XPOIStubObject {
    private String leftTopValue;
    private String rightBottomValue;
    private int top;
    private int left;
    private int bottom;
    private int right;

    private XPOIDimension() {
        super();
        this.leftTopValue = "A1";
        this.rightBottomValue = "H32";
        // Calling the ref setters here brings the numeric fields in line with the default strings.
        this.setLeftTopRef(this.leftTopValue);
        this.setRightBottomRef(this.rightBottomValue);
    }

    public XPOIDimension(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    public static XPOIDimension create() {
        return new XPOIDimension();
    }

    public final int getBottomRow() {
        // Falls back to 1 when no bottom-right reference is held, as for a parsed instance before
        // any setter, or when the parsed row is zero or negative.
        int rightBottomRow = 1;
        if (this.rightBottomValue != null) {
            rightBottomRow = CellAddress.rowNumber(this.rightBottomValue);
            if (rightBottomRow <= 0) {
                rightBottomRow = 1;
            }
        }
        return rightBottomRow;
    }

    public final String getLeftTopRef() {
        // Built from the numeric fields rather than from leftTopValue, so it reflects the numbers
        // last derived by setLeftTopRef.
        return CellAddress.toCellReference(this.top, this.left);
    }

    @Override
    public final void parseBody() {
        super.parseBody();
    }

    public final void setRight(int right) {
        this.right = right;
        // Both setRight and setBottom rebuild the string from the current bottom and right
        // together, so the other field must already hold the intended value.
        this.rightBottomValue = CellAddress.toCellReference(this.bottom, this.right);
    }

    public final void setLeftTopRef(String leftTopValue) {
        this.leftTopValue = leftTopValue;
        this.left = CellAddress.columnToNumber(this.leftTopValue);
        this.top = CellAddress.rowNumber(this.leftTopValue);
    }

    public final int getRightColumn() {
        // Uses the same fallback to 1 as getBottomRow, applied here to the column.
        int rightColumn = 1;
        if (this.rightBottomValue != null) {
            rightColumn = CellAddress.columnToNumber(this.rightBottomValue);
            if (rightColumn <= 0) {
                rightColumn = 1;
            }
        }
        return rightColumn;
    }

    public final String getRightBottomRef() {
        return CellAddress.toCellReference(this.bottom, this.right);
    }

    public final void setBottom(int bottom) {
        this.bottom = bottom;
        this.rightBottomValue = CellAddress.toCellReference(this.bottom, this.right);
    }

    public final void setRightBottomRef(String rightBottomValue) {
        this.rightBottomValue = rightBottomValue;
        this.right = CellAddress.columnToNumber(this.rightBottomValue);
        this.bottom = CellAddress.rowNumber(this.rightBottomValue);
    }

}
