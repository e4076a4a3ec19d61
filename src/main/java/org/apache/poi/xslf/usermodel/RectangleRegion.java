/*
 * Base for elements described by bottom, left, right and top offsets read from the b, l, r and t
 * attributes. It has no child elements. Unset offsets are null and omitted when attributes are
 * written back.
 */
package org.apache.poi.xslf.usermodel;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public abstract class RectangleRegion extends XSLFFullRoundtripContainer {
    
    private Integer bottomOffset;
    private Integer leftOffset;
    private Integer rightOffset;
    private Integer topOffset;
    
    public RectangleRegion(QualifiedName name) {
        super(name);
    }
    
    public RectangleRegion(XmlPullParser parser) {
        super(parser);
    }
    
    public final Integer getBottomOffset() {
        return bottomOffset;
    }
    
    @Override
    public final Hashtable getAttributes() {
        Hashtable result = new Hashtable();
        // Values are written as plain integers, so an offset read as "50%" is written back as
        // 50000.
        if (bottomOffset != null) {
            result.put("b", bottomOffset.toString());
        }
        if (leftOffset != null) {
            result.put("l", leftOffset.toString());
        }
        if (rightOffset != null) {
            result.put("r", rightOffset.toString());
        }
        if (topOffset != null) {
            result.put("t", topOffset.toString());
        }
        return result;
    }
    
    @Override
    public final List getChildren() {
        return null;
    }
    
    public final void setBottomOffset(Integer bottomOffset) {
        this.bottomOffset = bottomOffset;
    }
    
    /**
     * Values must be whole numbers, optionally with a trailing percent sign; anything else makes
     * Integer.parseInt throw NumberFormatException.
     */
    @Override
    protected final void applyAttribute(String name, String value, String nsid) {
        // A percent value is converted to thousandths of a percent (e.g. "50%" becomes 50000)
        if (value.endsWith("%")) {
            // Example: "50%" becomes "50000" and parses to 50000; the suffix is applied before the
            // name is checked, and names other than b, l, r and t are ignored.
            value = value.substring(0, value.length() - 1) + "000";
        }
        if (name.equals("b")) {
            bottomOffset = Integer.parseInt(value);
        } else if (name.equals("l")) {
            leftOffset = Integer.parseInt(value);
        } else if (name.equals("r")) {
            rightOffset = Integer.parseInt(value);
        } else if (name.equals("t")) {
            topOffset = Integer.parseInt(value);
        }
    }
    
    @Override
    protected final void onChildAdded(XPOIStubObject child) {
    }
    
    public final Integer getLeftOffset() {
        return leftOffset;
    }
    
    public final void setLeftOffset(Integer leftOffset) {
        this.leftOffset = leftOffset;
    }
    
    public final Integer getRightOffset() {
        return rightOffset;
    }
    
    public final void setRightOffset(Integer rightOffset) {
        this.rightOffset = rightOffset;
    }
    
    public final Integer getTopOffset() {
        return topOffset;
    }
    
    public final void setTopOffset(Integer topOffset) {
        this.topOffset = topOffset;
    }
    
}
