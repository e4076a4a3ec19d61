/*
 * Holds a cell's own formatting, parsed from its properties element: vertical anchor, text
 * orientation, four margins, one fill and up to four border lines. A margin keeps its default when
 * its attribute is missing. The getters return the stored values without any inheritance, so the
 * caller must apply fallbacks.
 */
package org.apache.poi.xslf.usermodel;

import java.util.Iterator;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.Line;
import org.apache.poi.xslf.model.XSLFRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PathOps;
import unnamed.DrawingMlNames;

public class TableCellProperties extends XSLFRoundtripContainer
{
    private String verticalAlignment;
    private Fill fill;
    private Line[] lines;
    private int orientation;
    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    private int bottomMargin;

    public TableCellProperties(XmlPullParser paramXmlPullParser)
    {
        super(paramXmlPullParser);
        this.lines = new Line[Line.Side.values().length];
        // Defaults for missing marL, marT, marR and marB attributes: 90000 left and right, 46800
        // top and bottom.
        this.leftMargin = 90000;
        this.topMargin = 46800;
        this.rightMargin = 90000;
        this.bottomMargin = 46800;
        this.orientation = 0;
    }

    public final int getLeftMargin()
    {
        return leftMargin;
    }

    public final String getVerticalAlignment()
    {
        return verticalAlignment;
    }

    public final Fill getFill()
    {
        return fill;
    }

    /**
     * Returns only the line parsed for that side, or null.
     */
    public final Line getLine(Line.Side paramSide)
    {
        return lines[paramSide.ordinal()];
    }

    /**
     * Margin attributes must be decimal integers, or Integer.parseInt throws
     * NumberFormatException. Line children go to a side by matching their qualified name against
     * the four side constants, and a line with any other name is dropped. When several fills
     * appear, the last one is kept.
     */
    @Override
    public final void parseBody()
    {
        verticalAlignment = getAttribute("anchor");
        if (hasAttribute("marL")) {
            leftMargin = Integer.parseInt(getAttribute("marL"));
        }
        if (hasAttribute("marT")) {
            topMargin = Integer.parseInt(getAttribute("marT"));
        }
        if (hasAttribute("marR")) {
            rightMargin = Integer.parseInt(getAttribute("marR"));
        }
        if (hasAttribute("marB")) {
            bottomMargin = Integer.parseInt(getAttribute("marB"));
        }
        if (hasAttribute("vert")) {
            orientation = PathOps.parseOrientation(getAttribute("vert"));
        }
        Iterator localIterator = iterator();
        while (localIterator.hasNext())
        {
            XPOIStubObject localXPOIStubObject = (XPOIStubObject)localIterator.next();
            if ((localXPOIStubObject instanceof Line))
            {
                if (localXPOIStubObject.getQualifiedName().equals(DrawingMlNames.lnLName)) {
                    lines[Line.Side.left.ordinal()] = ((Line)localXPOIStubObject);
                } else if (localXPOIStubObject.getQualifiedName().equals(DrawingMlNames.lnTName)) {
                    lines[Line.Side.top.ordinal()] = ((Line)localXPOIStubObject);
                } else if (localXPOIStubObject.getQualifiedName().equals(DrawingMlNames.lnRName)) {
                    lines[Line.Side.right.ordinal()] = ((Line)localXPOIStubObject);
                } else if (localXPOIStubObject.getQualifiedName().equals(DrawingMlNames.lnBName)) {
                    lines[Line.Side.bottom.ordinal()] = ((Line)localXPOIStubObject);
                }
            }
            else if ((localXPOIStubObject instanceof Fill)) {
                fill = ((Fill)localXPOIStubObject);
            }
        }
    }

    public final int getTopMargin()
    {
        return topMargin;
    }

    public final int getRightMargin()
    {
        return rightMargin;
    }

    public final int getBottomMargin()
    {
        return bottomMargin;
    }

    public final int getOrientation()
    {
        return orientation;
    }
}
