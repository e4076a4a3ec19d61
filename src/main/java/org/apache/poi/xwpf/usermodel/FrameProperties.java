/*
 * Holds a frame's attributes as plain fields. parseBody fills them from parsed XML attributes, and
 * writeExternal and readExternal carry them through Java serialization. The serialized form is a
 * long version number, then an int of presence bits, then only the fields whose bit is set.
 * writeExternal and readExternal must therefore keep the same bit-to-field pairing and the same
 * order. There are no setters, so only parsing and deserialization change the fields.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.apache.poi.commonxml.model.XPOIStubObject;

import unnamed.EscherShapeUtils;

public class FrameProperties extends XPOIStubObject implements Externalizable {
    /**
     * Written as the first long of writeExternal's output and handed to
     * EscherShapeUtils.checkSerialVersion at the start of readExternal.
     */
    private transient static final long serialVersionUID=8216302365773186363L;
    /**
     * Stays false unless the anchorLock attribute reads "true", "on" or "1".
     */
    private boolean anchorLock;
    private String dropCap;
    private int lines;
    /**
     * Filled from attribute "w". Like every int field here it is 0 both when absent and when
     * explicitly zero, and writeExternal skips zeros.
     */
    private int width;
    /**
     * Filled from attribute "h".
     */
    private int height;
    private int vSpace;
    private int hSpace;
    /**
     * String fields keep the attribute text unchanged and stay null when the attribute is absent.
     */
    private String wrap;
    private String hAnchor;
    private String vAnchor;
    private int x;
    private int y;
    private String hRule;

    public final int getHeight() {
        return height;
    }

    public final String getDropCap() {
        return dropCap;
    }

    /**
     * Copies each present attribute into its field and leaves absent ones untouched, then calls
     * finishParse(). Integer attributes go through Integer.parseInt, so a value such as "12.5" or
     * an empty string throws NumberFormatException. Parsing then stops before finishParse() runs.
     */
    public final void parseBody() {
        String s=getAttribute("anchorLock");
        // Any present value other than "true", "on" or "1" sets the field to false, e.g. "off",
        // "0" or "yes".
        if(s!=null)
            anchorLock=s==null||s.equals("true")||s.equals("on")||s.equals("1");
        s=getAttribute("dropCap");
        if(s!=null)
            dropCap=s;
        s=getAttribute("h");
        if(s!=null)
            height=Integer.parseInt(s);
        s=getAttribute("hAnchor");
        if(s!=null)
            hAnchor=s;
        s=getAttribute("hRule");
        if(s!=null)
            hRule=s;
        s=getAttribute("hSpace");
        if(s!=null)
            hSpace=Integer.parseInt(s);
        s=getAttribute("lines");
        if(s!=null)
            lines=Integer.parseInt(s);
        s=getAttribute("vAnchor");
        if(s!=null)
            vAnchor=s;
        s=getAttribute("vSpace");
        if(s!=null)
            vSpace=Integer.parseInt(s);
        s=getAttribute("w");
        if(s!=null)
            width=Integer.parseInt(s);
        s=getAttribute("wrap");
        if(s!=null)
            wrap=s;
        s=getAttribute("x");
        if(s!=null)
            x=Integer.parseInt(s);
        s=getAttribute("y");
        if(s!=null)
            y=Integer.parseInt(s);
        s=getAttribute("xAlign");
        if(s!=null)
            xAlign=s;
        s=getAttribute("yAlign");
        if(s!=null)
            yAlign=s;
        finishParse();
    }

    public final boolean isAnchorLock() {
        return anchorLock;
    }

    public final int getHSpace() {
        return hSpace;
    }

    public final String getHAnchor() {
        return hAnchor;
    }

    public final int getLines() {
        return lines;
    }

    public final String getHRule() {
        return hRule;
    }

    public final int getVSpace() {
        return vSpace;
    }

    public final String getVAnchor() {
        return vAnchor;
    }

    public final int getWidth() {
        return width;
    }

    public final String getWrap() {
        return wrap;
    }

    public final int getX() {
        return x;
    }

    /**
     * Declared among the getters but parsed from "xAlign" and serialized under bit 0x2000 like the
     * other fields.
     */
    private String xAlign;

    public final String getXAlign() {
        return xAlign;
    }

    public final int getY() {
        return y;
    }

    public final String getYAlign() {
        return yAlign;
    }

    private String yAlign;

    // java.io.Externalizable
    public void readExternal(final ObjectInput input) throws IOException {
        // Runs before the flag word is read, matching writeExternal, which writes serialVersionUID
        // as a long ahead of the flags.
        EscherShapeUtils.checkSerialVersion(serialVersionUID,this,input);
        // Each set bit means one value follows, in the fixed order of the checks below. Example:
        // flags 0x205 means anchorLock (1), height (4) and width (0x200) follow, read as a
        // boolean, an int and an int.
        int flags=input.readInt();
        // Fields whose bit is clear keep whatever value the object already held, which is 0 or
        // null on a fresh instance.
        if(flags!=0) {
            if((flags&1)!=0)
                anchorLock=input.readBoolean();
            if((flags&2)!=0)
                dropCap=input.readUTF();
            if((flags&4)!=0)
                height=input.readInt();
            if((flags&8)!=0)
                hAnchor=input.readUTF();
            if((flags&0x10)!=0)
                hRule=input.readUTF();
            if((flags&0x20)!=0)
                hSpace=input.readInt();
            if((flags&0x40)!=0)
                lines=input.readInt();
            if((flags&0x80)!=0)
                vAnchor=input.readUTF();
            if((flags&0x100)!=0)
                vSpace=input.readInt();
            if((flags&0x200)!=0)
                width=input.readInt();
            if((flags&0x400)!=0)
                wrap=input.readUTF();
            if((flags&0x800)!=0)
                x=input.readInt();
            if((flags&0x1000)!=0)
                y=input.readInt();
            if((flags&0x2000)!=0)
                xAlign=input.readUTF();
            if((flags&0x4000)!=0)
                yAlign=input.readUTF();
        }
    }

    /**
     * Builds the presence mask from non-null strings and non-zero ints, so a field at its default
     * costs no bytes and reads back as that default. Example: with only width=1440 and
     * wrap="around" set, the mask is 0x600. The output is then the long, the int 0x600,
     * writeInt(1440) and writeUTF("around").
     */
    public void writeExternal(final ObjectOutput output) throws IOException {
        int i=0;
        // Plain assignment works here because this is the first bit; every later bit is added with
        // |=.
        if(anchorLock)
            i=1;
        if(dropCap!=null)
            i|=2;
        if(height!=0)
            i|=4;
        if(hAnchor!=null)
            i|=8;
        if(hRule!=null)
            i|=0x10;
        if(hSpace!=0)
            i|=0x20;
        if(lines!=0)
            i|=0x40;
        if(vAnchor!=null)
            i|=0x80;
        if(vSpace!=0)
            i|=0x100;
        if(width!=0)
            i|=0x200;
        if(wrap!=null)
            i|=0x400;
        if(x!=0)
            i|=0x800;
        if(y!=0)
            i|=0x1000;
        if(xAlign!=null)
            i|=0x2000;
        if(yAlign!=null)
            i|=0x4000;
        output.writeLong(serialVersionUID);
        output.writeInt(i);
        // writeUTF throws UTFDataFormatException for a string whose modified UTF-8 form exceeds
        // 65535 bytes.
        if(i!=0) {
            if((i&1)!=0)
                output.writeBoolean(anchorLock);
            if((i&2)!=0)
                output.writeUTF(dropCap);
            if((i&4)!=0)
                output.writeInt(height);
            if((i&8)!=0)
                output.writeUTF(hAnchor);
            if((i&0x10)!=0)
                output.writeUTF(hRule);
            if((i&0x20)!=0)
                output.writeInt(hSpace);
            if((i&0x40)!=0)
                output.writeInt(lines);
            if((i&0x80)!=0)
                output.writeUTF(vAnchor);
            if((i&0x100)!=0)
                output.writeInt(vSpace);
            if((i&0x200)!=0)
                output.writeInt(width);
            if((i&0x400)!=0)
                output.writeUTF(wrap);
            if((i&0x800)!=0)
                output.writeInt(x);
            if((i&0x1000)!=0)
                output.writeInt(y);
            if((i&0x2000)!=0)
                output.writeUTF(xAlign);
            if((i&0x4000)!=0)
                output.writeUTF(yAlign);
        }
    }
}
