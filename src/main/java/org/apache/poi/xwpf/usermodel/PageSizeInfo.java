package org.apache.poi.xwpf.usermodel;

import java.io.Serializable;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class PageSizeInfo extends XPOIStubObject implements Serializable {
    private transient static final long serialVersionUID=156777222L;
    /**
     * Defaults used when an attribute is absent or not positive: 12240 by 15840.
     */
    private int width=12240;
    private int height=15840;
    private String orientation;
    private int paperCode;

    /**
     * Get the width.
     *
     * @return the width
     */
    public final int getWidth() {
        return width;
    }

    /**
     * Get the orientation.
     *
     * @return the orientation
     */
    public final String getOrientation() {
        return orientation;
    }

    // XPOIStubObject.
    public final void parseBody() {
        finishParse();
    }

    /**
     * Set the width.
     * Values not above 0 are ignored.
     *
     * @param width the width
     */
    public final void setWidth(final int width) {
        if(width>0)
            this.width=width;
    }

    /**
     * Set the orientation.
     *
     * @param orientation the orientation
     */
    public final void setOrientation(final String orientation) {
        this.orientation=orientation;
    }

    public final void parseStart(final XmlPullParser xmlPullParser) {
        super.parseStart(xmlPullParser);
        String s=getAttribute("w");
        // Goes through the setter so that zero or negative widths keep the default.
        if(s!=null)
            setWidth(Integer.parseInt(s));
        s=getAttribute("h");
        if(s!=null)
            setHeight(Integer.parseInt(s));
        s=getAttribute("orient");
        // A missing orient attribute is stored as "portrait" rather than null.
        orientation=s==null ? "portrait" : s;
        s=getAttribute("code");
        if(s!=null)
            paperCode=Integer.parseInt(s);
    }

    /**
     * Get the height.
     *
     * @return the height
     */
    public final int getHeight() {
        return height;
    }

    /**
     * Set the height.
     * Values not above 0 are ignored.
     *
     * @param height the height
     */
    public final void setHeight(final int height) {
        if(height>0)
            this.height=height;
    }

    public final int getPaperCode() {
        return paperCode;
    }

    public final void setPaperCode(final int paperCode) {
        this.paperCode=paperCode;
    }

    public boolean equals(final Object obj) {
        // Requires the exact class, so a subclass instance is never equal. hashCode is not
        // overridden to match.
        if((obj!=null)&&(obj.getClass()==PageSizeInfo.class)) {
            PageSizeInfo pagesize=(PageSizeInfo)obj;
            boolean equals=width==pagesize.width&&height==pagesize.height&&(orientation==null ? pagesize.orientation==null : orientation.equals(pagesize.orientation))&&paperCode==pagesize.paperCode;
            if(equals)
                return true;
        }
        return false;
    }
}
