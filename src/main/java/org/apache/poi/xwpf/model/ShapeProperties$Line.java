package org.apache.poi.xwpf.model;

import org.apache.poi.commonxml.model.XPOIStubObject;

/**
 * Outline of a shape: width, colour and compound style, which defaults to "sng".
 */
public class ShapeProperties$Line extends XPOIStubObject
{

    /**
     * Maps a compound-style index to its name, e.g. 1 to "dbl" and 4 to "tri"; any index outside 0
     * to 4 gives null.
     */
    public static String a(int i)
    {
        String s;
        switch(i)
        {
        case 0: // '\0'
            s = "sng";
            break;

        case 1: // '\001'
            s = "dbl";
            break;

        case 2: // '\002'
            s = "thickThin";
            break;

        case 3: // '\003'
            s = "thinThick";
            break;

        case 4: // '\004'
            s = "tri";
            break;

        default:
            s = null;
            break;
        }
        return s;
    }

    public final int a()
    {
        return w;
    }

    public final void a_3(int i)
    {
        w = i;
    }

    /**
     * Stored as given, so a null from a(int) can be stored here as well.
     */
    public final void a(String s)
    {
        cmpd = s;
    }

    public final int b()
    {
        return srgbClr;
    }

    public final void b(int i)
    {
        srgbClr = i;
    }

    private String cmpd;
    private int srgbClr;
    private int w;

    public ShapeProperties$Line()
    {
        cmpd = "sng";
    }
}
