package org.apache.poi.xssf.usermodel;

import java.util.HashMap;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.CellStyleData;

public class XPOICellFormatsContainer extends XPOIStubObject {
    private static XPOICellFormatsContainer a;
    /**
     * a_5 maps index to style and b maps style to index. Both are static and shared.
     */
    private static HashMap a_5;
    private static HashMap b;
    private int nextCellStyleIndex;

    static {
        a = null;
        a_5 = new HashMap();
        b = new HashMap();
    }

    /**
     * Each construction becomes the shared instance, and the counter restarts at 0.
     */
    private XPOICellFormatsContainer() {
        nextCellStyleIndex = 0;
        a = this;
    }

    public XPOICellFormatsContainer(XmlPullParser xmlpullparser) {
        super(xmlpullparser);
        nextCellStyleIndex = 0;
        a = this;
    }

    public static int a() {
        return a_5.size();
    }

    /**
     * Unknown indexes fall back to CellStyleData.DEFAULT.
     */
    public static CellStyleData a(int i) {
        return a_5.containsKey(Integer.valueOf(i)) ?
                (CellStyleData) a_5.get(Integer.valueOf(i)) : CellStyleData.DEFAULT;
    }

    public static XPOICellFormatsContainer a_4() {
        if (a == null) a = new XPOICellFormatsContainer();
        return a;
    }

    /**
     * The maps are cleared, but nextCellStyleIndex is not, so numbering continues.
     */
    public static void b() {
        a_5.clear();
        b.clear();
    }

    /**
     * Three calls return 0, 1 and 2. Each index is stored in both maps and passed to
     * setIndentLevel.
     */
    public final int a(CellStyleData cellstyledata) {
        a_5.put(Integer.valueOf(nextCellStyleIndex), cellstyledata);
        b.put(cellstyledata, Integer.valueOf(nextCellStyleIndex));
        cellstyledata.setIndentLevel(nextCellStyleIndex);
        return nextCellStyleIndex++;
    }
}
