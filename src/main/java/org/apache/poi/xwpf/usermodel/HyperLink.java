/*
 * Holds hyperlink data (anchor, URL, document location, history, target frame, tooltip, id and a
 * field id) plus a reference to the paragraph that owns it. Values arrive through setters or
 * readExternal. The serialized form matches FrameProperties: a long version, an int of flag bits,
 * then only the present values. The paragraph reference is transient and never serialized, so it
 * must be set again with setParagraph after readExternal before addRun is used.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.EscherShapeUtils;

public class HyperLink extends XPOIStubObject implements Externalizable {
    /**
     * Written first by writeExternal and handed to EscherShapeUtils.checkSerialVersion at the
     * start of readExternal.
     */
    private transient static final long serialVersionUID=1698698183269286198L;
    private String anchor;
    private transient XParagraph paragraph;
    public final int getFieldId() {
        return fieldId;
    }

    /**
     * -1 marks "no field id". writeExternal omits the value at -1, and a fresh object starts at
     * -1, so an absent value reads back as -1.
     */
    private int fieldId=-1;
    public final String getUrl() {
        return url;
    }

    private String url;
    public HyperLink() {
        super();
    }

    /**
     * Passes the parser to the XPOIStubObject constructor; this class reads no attributes of its
     * own.
     */
    public HyperLink(final XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    public final XParagraph getParagraph() {
        return paragraph;
    }

    public final void setFieldId(final int i) {
        fieldId=i;
    }

    public final void setUrl(final String s) {
        url=s;
    }

    public final void addRun(final XCharacterRun characterRun0) {
        // Passes the run to the owning paragraph. This throws NullPointerException unless
        // setParagraph(XParagraph) has been called first.
        paragraph.addRun(characterRun0);
    }

    public final void setParagraph(final XParagraph paragraph0) {
        paragraph=paragraph0;
    }

    public final String getAnchor() {
        return anchor;
    }

    public final void setAnchor(final String anchor) {
        this.anchor=anchor;
    }

    public final String getDocLocation() {
        return docLocation;
    }

    public final void setDocLocation(final String docLocation) {
        this.docLocation=docLocation;
    }

    public final String getHistory() {
        return history;
    }

    public final void setHistory(final String history) {
        this.history=history;
    }

    public final String getTgtFrame() {
        return tgtFrame;
    }

    public final void setTgtFrame(final String tgtFrame) {
        this.tgtFrame=tgtFrame;
    }

    public final String getToolTip() {
        return toolTip;
    }

    public final String getId() {
        return id;
    }

    // java.io.Externalizable
    public void readExternal(final ObjectInput input) throws IOException {
        EscherShapeUtils.checkSerialVersion(serialVersionUID,this,input);
        // Bits map 1 anchor, 2 history, 4 docLocation, 8 url, 0x10 tgtFrame, 0x20 toolTip, 0x40 id
        // and 0x80 fieldId. Values are read in that order, which must match writeExternal.
        int flags=input.readInt();
        // Clear bits leave fields as they were, which is null for strings and -1 for fieldId on a
        // fresh instance.
        if(flags!=0) {
            if((flags&1)!=0)
                anchor=input.readUTF();
            if((flags&2)!=0)
                history=input.readUTF();
            if((flags&4)!=0)
                docLocation=input.readUTF();
            if((flags&8)!=0)
                url=input.readUTF();
            if((flags&0x10)!=0)
                tgtFrame=input.readUTF();
            if((flags&0x20)!=0)
                toolTip=input.readUTF();
            if((flags&0x40)!=0)
                id=input.readUTF();
            if((flags&0x80)!=0)
                fieldId=input.readInt();
        }
    }

    private String history;
    private String docLocation;
    private String tgtFrame;
    private String toolTip;
    private String id;

    public final void setToolTip(final String toolTip) {
        this.toolTip=toolTip;
    }

    /**
     * Any non-null string, including "", sets its bit. Example: with only url and fieldId=3 set,
     * the mask is 0x88, followed by writeUTF(url) and writeInt(3).
     */
    public void writeExternal(final ObjectOutput output) throws IOException {
        int i=0;
        // First bit, so plain assignment rather than |=.
        if(anchor!=null)
            i=1;
        if(history!=null)
            i|=2;
        if(docLocation!=null)
            i|=4;
        if(url!=null)
            i|=8;
        if(tgtFrame!=null)
            i|=0x10;
        if(toolTip!=null)
            i|=0x20;
        if(id!=null)
            i|=0x40;
        if(fieldId!=-1)
            i|=0x80;
        output.writeLong(serialVersionUID);
        output.writeInt(i);
        if(i!=0) {
            if((i&1)!=0)
                output.writeUTF(anchor);
            if((i&2)!=0)
                output.writeUTF(history);
            if((i&4)!=0)
                output.writeUTF(docLocation);
            if((i&8)!=0)
                output.writeUTF(url);
            if((i&0x10)!=0)
                output.writeUTF(tgtFrame);
            if((i&0x20)!=0)
                output.writeUTF(toolTip);
            if((i&0x40)!=0)
                output.writeUTF(id);
            if((i&0x80)!=0)
                output.writeInt(fieldId);
        }
    }

    public final void setId(final String id) {
        this.id=id;
    }
}
