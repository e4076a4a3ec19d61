/*
 * A numbering instance: an AbstractNumbering that also records the id of the abstract definition
 * it refers to, -1 until set. The parser constructor registers it in the DocumentContext under its
 * numId attribute.
 */
package org.apache.poi.xwpf.model;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DocumentContext;

public class Numbering extends AbstractNumbering
{
    private int abstractNumId;

    public Numbering()
    {
        abstractNumId = -1;
    }

    public Numbering(XmlPullParser xmlpullparser, DocumentContext documentcontext)
    {
        // Uses the parent constructor that does not register anything, so this object is
        // registered only as a numbering under numId, never as an abstract numbering.
        super(xmlpullparser);
        abstractNumId = -1;
        documentcontext.putNumbering(Integer.valueOf(Integer.parseInt(getAttribute("numId"))), this);
    }

    public final int getAbstractNumId()
    {
        return abstractNumId;
    }

    public final Numbering copy()
    {
        // The parent copy duplicates the level map; the id belongs to this class, so it is set on
        // the result here.
        Numbering numbering = (Numbering)super.copy();
        numbering.abstractNumId = abstractNumId;
        return numbering;
    }

    public final void parseBody()
    {
        finishParse();
    }

    public final void setAbstractNumId(int id)
    {
        abstractNumId = id;
    }

    public Object clone()
    {
        return copy();
    }
}
