/*
 * Represents a video element whose only kept child, the common media node properties, carries the
 * start delay and target range map. Video reads and sets these through the RenderTargetExt
 * methods, while fullScrn is its own attribute.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;
import unnamed.RenderTargetExt;

public class Video extends AnimationNode implements RenderTargetExt
{
    private CommonMediaNodeProperties cMediaNode;
    private Boolean   fullScrn;

    public Video()
    {
        super(PresentationElements.video);
    }

    public Video(XmlPullParser xpp)
    {
        super(xpp);
    }

    @Override
    public final Hashtable  getAttributes()
    {
        Hashtable   attrs   =   new Hashtable();
        // Written as true or false, so an input of 1 comes back as true.
        if (fullScrn != null)
            attrs.put("fullScrn", fullScrn.toString());
        return attrs;
    }

    @Override
    public final List       getChildren()
    {
        List children   =   new ArrayList();
        if (cMediaNode != null)
            children.add(cMediaNode);
        return children;
    }

    /**
     * Does nothing until a media properties child has been parsed.
     */
    @Override
    public final void       setStartDelay(int alpha)
    {
        if (cMediaNode != null)
            cMediaNode.setStartDelay( alpha);
    }

    /**
     * Ignores text range shifts; nothing in this node is changed.
     */
    @Override
    public final void       shiftTextRanges(int index, int start, int end, int diff) {  }

    @Override
    protected final  void   applyAttribute(String name, String val, String nsName)
    {
        // Any value other than true or 1 sets fullScrn to false rather than leaving it null.
        if (name.equals("fullScrn"))
            fullScrn    =   (val.equals("true") || val.equals( "1"));
    }

    @Override
    protected final  void   onChildAdded(XPOIStubObject xs)
    {
        if (xs instanceof CommonMediaNodeProperties)
            cMediaNode   =   (CommonMediaNodeProperties)xs;
    }

    /**
     * Without media properties, the delay is 0 and the tags are null.
     */
    @Override
    public final int        getStartDelay() { return cMediaNode != null ? cMediaNode.getStartDelay() : 0; }

    @Override
    public final HashMap    getTags() { return cMediaNode != null ? cMediaNode.getTargetRangeMap() : null; }
};
