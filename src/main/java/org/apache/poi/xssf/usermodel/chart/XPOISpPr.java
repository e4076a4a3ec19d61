package org.apache.poi.xssf.usermodel.chart;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIColorSchemeColor;
import org.apache.poi.xssf.usermodel.XPOISchemeColor;
import org.xmlpull.v1.XmlPullParser;

import unnamed.SelectionRegions;

/**
 * Background color of a shape; a scheme color is reported as the default color.
 */
public class XPOISpPr extends XPOIStubObject implements SelectionRegions {
    /**
     * Shared by every instance. After clearDefaultColor, getColumns returns null for scheme colors
     * and for shapes with no background.
     */
    private static int[] DEFAULT_COLOR = {255, 255, 255};
    private XPOIColorSchemeColor bgColor;


    private XPOISpPr() {
    }

    public XPOISpPr(XmlPullParser xpp) {
        super(xpp);
    }

    public static void clearDefaultColor() {
        DEFAULT_COLOR = null;
    }

    public final void setBgColor(XPOIColorSchemeColor bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    public final boolean isSingleCell() {
        return bgColor == null;
    }

    @Override
    public final int[] getRows() {
        return getColumns();
    }

    /**
     * Scheme colors are not resolved and are reported as the default, as are colors that resolve to
     * none. Other colors are copied from their first three RGB components.
     */
    @Override
    public final int[] getColumns() {
        int[] schemeColor = null;

        if (bgColor != null) {
            if (bgColor instanceof XPOISchemeColor || bgColor.toColor() == null) {
                int[] parentColor = DEFAULT_COLOR;
                schemeColor = parentColor;
            } else {
                short[] schemeRgb = bgColor.toColor().getIndexes();
                schemeColor = new int[]{schemeRgb[0], schemeRgb[1], schemeRgb[2]};
            }
        } else {
            int[] parentColor = DEFAULT_COLOR;
            schemeColor = parentColor;
        }


        return schemeColor;
    }
}
