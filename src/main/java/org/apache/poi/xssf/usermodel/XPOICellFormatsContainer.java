/*
 * Assigns sequential indexes to cell styles and records them in two static maps, index to style
 * and style to index, so every instance writes into the same maps. Both constructors make the new
 * object the one that getInstance returns, so building a parser-driven container replaces any
 * earlier instance. getCellStyle returns CellStyleData.DEFAULT for an index it does not hold.
 */
package org.apache.poi.xssf.usermodel;

import java.util.HashMap;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.CellStyleData;

public class XPOICellFormatsContainer extends XPOIStubObject {
    private static XPOICellFormatsContainer instance;
    /**
     * stylesByIndex maps index to style, indexesByStyle style to index. Both are static and shared.
     */
    private static HashMap stylesByIndex;
    private static HashMap indexesByStyle;
    /**
     * Per-instance counter. A new instance starts again at 0, and clearCellStyles does not reset
     * it, so after a clear the same instance continues numbering from its old value.
     */
    private int nextCellStyleIndex;

    static {
        instance = null;
        stylesByIndex = new HashMap();
        indexesByStyle = new HashMap();
    }

    private XPOICellFormatsContainer() {
        nextCellStyleIndex = 0;
        instance = this;
    }

    public XPOICellFormatsContainer(XmlPullParser xmlpullparser) {
        super(xmlpullparser);
        nextCellStyleIndex = 0;
        instance = this;
    }

    public static int getCellStyleCount() {
        return stylesByIndex.size();
    }

    public static CellStyleData getCellStyle(int index) {
        return stylesByIndex.containsKey(Integer.valueOf(index)) ?
                (CellStyleData) stylesByIndex.get(Integer.valueOf(index)) : CellStyleData.DEFAULT;
    }

    public static XPOICellFormatsContainer getInstance() {
        if (instance == null) instance = new XPOICellFormatsContainer();
        return instance;
    }

    public static void clearCellStyles() {
        stylesByIndex.clear();
        indexesByStyle.clear();
    }

    /**
     * Returns the index it assigned and also writes it into the style through setIndentLevel.
     * Adding the same style object twice returns 0 and then 1; both index keys remain, but
     * indexesByStyle maps that object only to 1.
     */
    public final int addCellStyle(CellStyleData cellStyle) {
        stylesByIndex.put(Integer.valueOf(nextCellStyleIndex), cellStyle);
        indexesByStyle.put(cellStyle, Integer.valueOf(nextCellStyleIndex));
        cellStyle.setIndentLevel(nextCellStyleIndex);
        return nextCellStyleIndex++;
    }
}
