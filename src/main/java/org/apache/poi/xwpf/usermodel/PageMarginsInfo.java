/*
 * Keeps page margins, header and footer offsets and the gutter as nullable Integers with a getter
 * and setter for each. Attributes bottom, left, right and top fill the *Margin fields, while
 * footer, gutter and header fill fields of the same name. Setters store any value without checks,
 * including null or negatives.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.Serializable;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * All page margin attributes are read in parseStart(XmlPullParser), not in parseBody. Any attribute that is
 * missing leaves its field null rather than zero.
 */
public class PageMarginsInfo extends XPOIStubObject implements Serializable {
    private transient static final long serialVersionUID=144267677L;
    private Integer bottomMargin;
    private Integer leftMargin;
    private Integer rightMargin;
    private Integer topMargin;
    private Integer footer;
    private Integer gutter;
    private Integer header;

    /**
     * @return bottomMargin
     */
    public final Integer getBottomMargin() {
        return bottomMargin;
    }

    // XPOIStubObject.
    public final void parseBody() {
        finishParse();
    }

    public final void setBottomMargin(final Integer bottomMargin) {
        this.bottomMargin=bottomMargin;
    }

    public final void parseStart(final XmlPullParser xmlPullParser) {
        super.parseStart(xmlPullParser);
        // Integer.parseInt accepts negatives such as "-720" but throws NumberFormatException on
        // "720.5" or an empty string. When that happens, later attributes are left unread.
        String s=getAttribute("bottom");
        if(s!=null)
            bottomMargin=Integer.parseInt(s);
        s=getAttribute("footer");
        if(s!=null)
            footer=Integer.parseInt(s);
        s=getAttribute("gutter");
        if(s!=null)
            gutter=Integer.parseInt(s);
        s=getAttribute("header");
        if(s!=null)
            header=Integer.parseInt(s);
        // "left" and "right" fill leftMargin and rightMargin.
        s=getAttribute("left");
        if(s!=null)
            leftMargin=Integer.parseInt(s);
        s=getAttribute("right");
        if(s!=null)
            rightMargin=Integer.parseInt(s);
        s=getAttribute("top");
        if(s!=null)
            topMargin=Integer.parseInt(s);
    }

    /**
     * @return leftMargin
     */
    public final Integer getLeftMargin() {
        return leftMargin;
    }

    public final void setLeftMargin(final Integer leftMargin) {
        this.leftMargin=leftMargin;
    }

    /**
     * @return rightMargin
     */
    public final Integer getRightMargin() {
        return rightMargin;
    }

    public final void setRightMargin(final Integer rightMargin) {
        this.rightMargin=rightMargin;
    }

    /**
     * @return topMargin
     */
    public final Integer getTopMargin() {
        return topMargin;
    }

    public final void setTopMargin(final Integer topMargin) {
        this.topMargin=topMargin;
    }

    public final Integer getFooter() {
        return footer;
    }

    public final void setFooter(final Integer footer) {
        this.footer=footer;
    }

    public final Integer getGutter() {
        return gutter;
    }

    public final void setGutter(final Integer gutter) {
        this.gutter=gutter;
    }

    public final Integer getHeader() {
        return header;
    }

    public final void setHeader(final Integer header) {
        this.header=header;
    }

    /**
     * @return string representation of PageMarginsInfo
     */
    public String toString() {
        // Each field goes on its own line, and an unset field prints as "null", e.g.
        // "PageMarginsInfo{\nbottomMargin=1440\n, leftMargin=null\n...".
        return "PageMarginsInfo{\nbottomMargin="+bottomMargin+"\n"+", leftMargin="+leftMargin+"\n"+", rightMargin="+rightMargin+"\n"+", topMargin="+topMargin+"\n"+", footer="+footer+"\n"+", gutter="+gutter+"\n"+", header="+header+"\n"+'}';
    }
}
