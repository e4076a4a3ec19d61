/*
 * Holds the shading of a WordprocessingML element as raw attribute strings: the pattern value,
 * color, fill, and the theme color, fill, tint and shade variants. parseBody lets the base class
 * parse first, then copies each attribute, leaving absent ones null, and calls finishParse. The
 * same eight strings can be written to and restored from a stream through Externalizable. The
 * stream holds a version long, a presence bitmask, and one UTF string per set field.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.EscherShapeUtils;

public class Shading extends XPOIStubObject implements Externalizable {

    private static final long serialVersionUID = 3110644317582179806L;

    private String color;

    public Shading() {
    }

    public Shading(XmlPullParser parser) {
        super(parser);
    }

    public final String getColor() {
        return this.color;
    }

    @Override
    public final void parseBody() {
        super.parseBody();
        this.val = this.getAttribute("val");
        this.color = this.getAttribute("color");
        // Goes through setFill so the stored fill is interned; the other attributes are stored
        // exactly as returned.
        this.setFill(this.getAttribute("fill"));
        this.themeColor = this.getAttribute("themeColor");
        this.themeFill = this.getAttribute("themeFill");
        this.themeFillShade = this.getAttribute("themeFillShade");
        this.themeFillTint = this.getAttribute("themeFillTint");
        this.themeShade = this.getAttribute("themeShade");
        finishParse();
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final String getFill() {
        return this.fill;
    }

    public final void setFill(String fill) {
        // Interning lets equal fill strings share one instance; a null fill stays null.
        this.fill = fill != null ? fill.intern() : null;
    }

    public final String getThemeColor() {
        return this.themeColor;
    }

    public final void setVal(String val) {
        this.val = val;
    }

    public final String getThemeFill() {
        return this.themeFill;
    }

    public final String getThemeFillShade() {
        return this.themeFillShade;
    }

    public final String getThemeFillTint() {
        return this.themeFillTint;
    }

    public final String getThemeShade() {
        return this.themeShade;
    }

    public final String getVal() {
        return this.val;
    }

    private String fill;

    private String themeColor;

    private String themeFill;

    private String themeFillShade;

    private String themeFillTint;

    private String themeShade;

    private String val;

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        // Read order mirrors writeExternal: version check, bitmask, then the present strings in
        // ascending bit order. Fields whose bit is clear keep their current values, and restored
        // strings, fill included, are stored as read without passing through setFill.
        EscherShapeUtils.checkSerialVersion(serialVersionUID, this, in);
        int selector = in.readInt();
        if (selector != 0) {
            if ((selector & 0x000001) != 0)
                val = in.readUTF();
            if ((selector & 0x000002) != 0)
                color = in.readUTF();
            if ((selector & 0x000004) != 0)
                fill = in.readUTF();
            if ((selector & 0x000008) != 0)
                themeColor = in.readUTF();
            if ((selector & 0x000010) != 0)
                themeFill = in.readUTF();
            if ((selector & 0x000020) != 0)
                themeFillShade = in.readUTF();
            if ((selector & 0x000040) != 0)
                themeFillTint = in.readUTF();
            if ((selector & 0x000080) != 0)
                themeShade = in.readUTF();
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // One bit per non-null field: val 0x01, color 0x02, fill 0x04, themeColor 0x08, themeFill
        // 0x10, themeFillShade 0x20, themeFillTint 0x40, themeShade 0x80. With only val and fill
        // set, for example, the mask is 0x05 and two strings follow, val then fill.
        int selector = 0;
        if (this.val != null)
            selector |= 0x000001;
        if (this.color != null)
            selector |= 0x000002;
        if (this.fill != null)
            selector |= 0x000004;
        if (this.themeColor != null)
            selector |= 0x000008;
        if (this.themeFill != null)
            selector |= 0x000010;
        if (this.themeFillShade != null)
            selector |= 0x000020;
        if (this.themeFillTint != null)
            selector |= 0x000040;
        if (this.themeShade != null)
            selector |= 0x000080;
        out.writeLong(serialVersionUID);
        out.writeInt(selector);
        // writeUTF throws UTFDataFormatException for a string whose modified UTF-8 form exceeds
        // 65535 bytes, so an attribute value that long cannot be written.
        if (selector != 0) {
            if ((selector & 0x000001) != 0)
                out.writeUTF(this.val);
            if ((selector & 0x000002) != 0)
                out.writeUTF(this.color);
            if ((selector & 0x000004) != 0)
                out.writeUTF(this.fill);
            if ((selector & 0x000008) != 0)
                out.writeUTF(this.themeColor);
            if ((selector & 0x000010) != 0)
                out.writeUTF(this.themeFill);
            if ((selector & 0x000020) != 0)
                out.writeUTF(this.themeFillShade);
            if ((selector & 0x000040) != 0)
                out.writeUTF(this.themeFillTint);
            if ((selector & 0x000080) != 0)
                out.writeUTF(this.themeShade);
        }
    }

}
