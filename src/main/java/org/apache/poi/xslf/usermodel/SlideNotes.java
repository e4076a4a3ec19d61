/*
 * Models a notes page. Parsed children are kept as cSld, an optional color map override and an
 * extension list, and getBodyShape scans the page's shape tree for the shape named "body".
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class SlideNotes extends AbstractSlide {
    private ColorSchemeMapOverride clrMapOvr;

    public SlideNotes(XmlPullParser parser) {
        super(parser);
    }

    @Override
    public final int getColorIndex(String colorName) {
        // Returns 0 for every color name.
        return 0;
    }

    @Override
    public final List getChildren() {
        ArrayList ls = new ArrayList();

        if (cSld != null)
            ls.add(cSld);

        if (clrMapOvr != null)
            ls.add(clrMapOvr);

        if (extLst != null)
            ls.add(extLst);

        return ls;
    }

    public final AbstractShape getBodyShape() {
        AbstractShape body = null;

        // Stops at the first frame that is an AbstractShape named "body" and returns null if there
        // is none. cSld must already have been parsed.
        for (Iterator i = cSld.getShapeTree().getFrames().iterator(); i.hasNext();) {
            Frame shape = (Frame) i.next();

            if ((shape instanceof AbstractShape) && "body".equals(((AbstractShape) shape).getName())) {
                body = (AbstractShape) shape;
                break;
            }
        }

        return body;
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child) {
        // The override is kept here and, unlike other children, not passed to the base class.
        if (child instanceof ColorSchemeMapOverride)
            clrMapOvr = (ColorSchemeMapOverride) child;
        else
            super.onChildAdded(child);
    }

    @Override
    public final HashMap getShapeMap() {
        return clrMapOvr == null ? null : clrMapOvr.getColorMap();
    }
}
