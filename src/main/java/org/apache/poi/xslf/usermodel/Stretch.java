package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * Defines a stretch to fill operation for an image.
 * A stretch fill instructs the hosting application to scale the image to cover the 
 * entire shape geometry.  
 * The a:fillRect element defines where the boundary of the image used to define the
 * image source rectangle; the fill rectangle defines a cropping of the image. For each
 * side and it can be specified independently using a percentage.
 */
public class Stretch extends XSLFFullRoundtripContainer {
    /**
     * Package-private so that code in this package can set it directly; it is also set by
     * setFillRect and by parsing.
     */
    FillRectangle fillRect;

    public Stretch() {
        super(DrawingMlNames.stretchName);
    }

    public Stretch(XmlPullParser parser) {
        super(parser);
    }

    /**
     * The stretch element has no attributes, so null is returned.
     */
    @Override
    public final Hashtable getAttributes() {
        return null;
    }

    /**
     * The fill rectangle is the only child written back; with none, the element is written empty.
     */
    @Override
    public final List getChildren() {
        List chs = new ArrayList();

        if (fillRect != null) {
            chs.add(fillRect);
        }

        return chs;
    }

    /**
     * Specifies a rectangular region of the blip which shall be filled by the blip when a
     * child element is present.  In such an instance, this rectangle is used to position and
     * scale the fill image across the total available area, instead of repeating it within the
     * display area.
     */
    public final FillRectangle getFillRect() {
        return fillRect;
    }

    @Override
    protected final void applyAttribute(String name, String val, String ns) {
    }

    public final void setFillRect(FillRectangle rect) {
        fillRect = rect;
    }

    /**
     * A later FillRectangle child replaces an earlier one.
     */
    @Override
    protected final void onChildAdded(XPOIStubObject child) {
        if (child instanceof FillRectangle) {
            fillRect = (FillRectangle) child;
        }
    }
}
