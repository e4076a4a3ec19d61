/*
 * Represents one hyperlink on a sheet: its target link and type, the cell range it covers, a
 * display label, an in-document location and an id. The parsing constructor reads the display,
 * location, ref and id attributes and copies the owning sheet's id, while the other constructor
 * takes a link and type directly. setLink classifies the target with LinkUtils, whereas
 * setLinkAddress stores it unclassified. The Hyperlink interface getters return the range bounds,
 * the link and the type under the interface's names.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.CellAddress;
import unnamed.Hyperlink;
import unnamed.LinkUtils;

public class XPOIHyperLink extends XPOIStubObject implements Hyperlink {
    private String location;
    private String link;
    private int linkType;
    private int startRow;
    private int endRow;
    private int startCol;
    private int endCol;
    private String sheetID;
    private String id;
    private String textLabel;

    public XPOIHyperLink(String link, int linkType) {
        this.linkType = linkType;
        this.link = link;
    }

    public XPOIHyperLink(XmlPullParser xmlPullParser, XPOISheet sheet) {
        super(xmlPullParser);
        String value;
        if ((value = this.getAttribute("display")) != null) {
            this.textLabel = value;
        }
        if ((value = this.getAttribute("location")) != null) {
            this.location = value;
        }
        value = this.getAttribute("ref");
        // The sheet must be non-null and have a sheet id; it is read before the ref is examined.
        this.sheetID = sheet.getSheetId().getId();
        if (value != null) {
            // A ref such as B2:D5 takes the start row and column from the part before the colon
            // and the end from the part after it. A single ref sets both ends to the same cell,
            // and with no ref all four bounds stay 0.
            if (value.contains(":")) {
                String cellRef = CellAddress.beforeColon(value);
                this.startRow = CellAddress.rowNumber(cellRef);
                this.startCol = CellAddress.columnToNumber(cellRef);
                cellRef = CellAddress.afterColon(value);
                this.endRow = CellAddress.rowNumber(cellRef);
                this.endCol = CellAddress.columnToNumber(cellRef);
            } else {
                this.startRow = CellAddress.rowNumber(value);
                this.startCol = CellAddress.columnToNumber(value);
                this.endRow = this.startRow;
                this.endCol = this.startCol;
            }
        }
        if ((value = this.getAttribute("id")) != null) {
            this.id = value;
        }
    }

    /**
     * The interface accessors map as follows: getId gives startRow, getCount endRow, getKey
     * startCol, getWidth endCol, getHeight linkType and getTitle the link.
     */
    @Override
    public final int getId() {
        return this.startRow;
    }

    @Override
    public final String getTitle() {
        return this.link;
    }

    public final void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public final void setLink(String link) {
        if (link != null) {
            this.link = link;
            new LinkUtils();
            // Checked in order, URL first and then e-mail; the first match wins and anything else
            // gets type 4. A null link leaves both link and type unchanged.
            if (LinkUtils.isUrl(this.link)) {
                this.linkType = 1;
            } else if (LinkUtils.isEmail(this.link)) {
                this.linkType = 3;
            } else {
                this.linkType = 4;
            }
        }
    }

    @Override
    public final int getCount() {
        return this.endRow;
    }

    @Override
    public final String getLabel() {
        return this.textLabel;
    }

    public final void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    @Override
    public final void setLabel(String textLabel) {
        this.textLabel = textLabel;
    }

    @Override
    public final int getKey() {
        return this.startCol;
    }

    public final String getId2() {
        return this.id;
    }

    public final void setStartCol(int startCol) {
        this.startCol = startCol;
    }

    @Override
    public final void setKey(String link) {
        // Delegates to setLink, so the link type is reclassified.
        if (link != null) {
            this.setLink(link);
        }
    }

    @Override
    public final int getWidth() {
        return this.endCol;
    }

    public final String getRangeReference() {
        // A one-cell range is written as a single reference; otherwise the start and end
        // references are joined by a colon.
        if (this.startCol == this.endCol && this.startRow == this.endRow) {
            return CellAddress.toCellReference(this.startRow, this.startCol);
        }
        return CellAddress.toCellReference(this.startRow, this.startCol) + ':' + CellAddress.toCellReference(this.endRow, this.endCol);
    }

    public final void setEndCol(int endCol) {
        this.endCol = endCol;
    }

    public final void setId(String id) {
        this.id = id;
    }

    @Override
    public final int getHeight() {
        return this.linkType;
    }

    public final String getSheetID() {
        return this.sheetID;
    }

    public final void setSheetID(String sheetID) {
        this.sheetID = sheetID;
    }

    public final String getLocation() {
        return this.location;
    }

    @Override
    public String toString() {
        return "XPOIHyperLink{startRow=" + this.startRow + ", endRow=" + this.endRow + ", startCol=" + this.startCol + ", endCol=" + this.endCol
                + ", textLabel='" + this.textLabel + '\'' + ", id='" + this.id + '\'' + ", location='" + this.location + '\'' + ", link='" + this.link
                + '\'' + ", linkType=" + this.linkType + ", sheetID='" + this.sheetID + '\'' + '}';
    }

    /**
     * Unlike setLink, this leaves linkType as it was.
     */
    public final void setLinkAddress(String link) {
        this.link = link;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

}
