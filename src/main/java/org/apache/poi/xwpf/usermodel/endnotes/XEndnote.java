/*
 * Holds one endnote's block content, parsed by the inherited block-collection parsing, together
 * with an id and a type that callers set. It keeps its own nesting depth in a byte counter:
 * changeDepth raises or lowers it, and getDepth and isNested report it. Once its body is parsed,
 * it tells the enclosing document context, not itself, to step its depth down one level.
 */
package org.apache.poi.xwpf.usermodel.endnotes;

import org.apache.poi.xwpf.model.XBlockCollection;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DocumentContext;
import unnamed.PackageContext;

public class XEndnote extends XBlockCollection {
    private Integer id;
    private String type;
    /**
     * Count of nested levels currently open inside this endnote; zero means top level, and
     * isNested is true only while it is above zero.
     */
    private byte inTable = 0x0;
    DocumentContext m_document;

    public XEndnote( XmlPullParser parser, PackageContext packageContext, DocumentContext documentContext )
    {
        super(parser, packageContext, documentContext);
        m_document = documentContext;
    }

    @Override
    public final byte getDepth()
    {
        return inTable;
    }

    public final Integer getId()
    {
        return id;
    }

    public final String getType()
    {
        return type;
    }

    @Override
    public final void parseBody()
    {
        super.parseBody();
        // Runs only after the inherited parse finishes, so the document's depth drops only once
        // the whole endnote body has been read.
        m_document.changeDepth(false);
    }

    public final void setId( Integer id )
    {
        this.id = id;
    }

    public final void setType( String type )
    {
        this.type = type;
    }

    @Override
    public final void changeDepth( boolean flag )
    {
        // true adds a level and false removes one, so calls must come in pairs for the counter to
        // return to zero.
        if ( flag )
        {
            inTable++;
        }
        else
        {
            inTable--;
        }
    }

    @Override
    public final boolean isNested()
    {
        return inTable > 0;
    }
}
