/*
 * Maps the border style names used in spreadsheet XML to integer codes 0 to 13, filled once in the
 * constructor. "none" maps to 0, and a name not in the table has no entry, so get returns null for
 * it.
 */
package org.apache.poi.xssf.usermodel;

import java.util.HashMap;

public final class XPOICellStyle$1 extends HashMap {

    public XPOICellStyle$1()
    {
        put("none", Integer.valueOf(0));
        put("thin", Integer.valueOf(1));
        put("medium", Integer.valueOf(2));
        put("dashed", Integer.valueOf(3));
        put("dotted", Integer.valueOf(4));
        put("thick", Integer.valueOf(5));
        put("double", Integer.valueOf(6));
        put("hair", Integer.valueOf(7));
        put("mediumDashed", Integer.valueOf(8));
        put("dashDot", Integer.valueOf(9));
        put("mediumDashDot", Integer.valueOf(10));
        put("dashDotDot", Integer.valueOf(11));
        put("mediumDashDotDot", Integer.valueOf(12));
        put("slantDashDot", Integer.valueOf(13));
    }
}
