/*
 * Builds a generic tree of parsed XML in which each element node records its namespace-qualified
 * name, its prefixed tag name and an attribute table, all read from the pull parser's current
 * start tag, while text nodes hold only a string. Nodes are linked through appendChild, which sets
 * the child's parent whether the child arrives through addChild or addText. clone produces a deep
 * copy of the child tree, with each copied child re-parented to its copied parent. Lookups by tag
 * name, attribute name and local name read the state that parseStart filled in.
 */
package org.apache.poi.xwpf.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public class XWPFRoundtripObject extends XPOIStubObject
{
    /**
     * Namespace plus local name taken by parseStart; stays null for text nodes, so getLocalName
     * returns null for them.
     */
    private QualifiedName fullName;
    /**
     * Prefix and local name joined by a colon, e.g. "w:tbl"; stays null for text nodes.
     */
    private String tagName;
    /**
     * Created only when the parser reports a nonzero attribute count, so an element without
     * attributes keeps null here.
     */
    private Hashtable attributes;
    /**
     * Created on the first appended child and null until then, which getChildList hands straight
     * to callers.
     */
    private List children;
    private XPOIStubObject parent;
    
    /**
     * Set only for text nodes; element nodes hold null, and objectType tells the two kinds apart.
     */
    private final String text;
    private final ObjectType objectType;
    
    
    /**
     * Only addText creates text nodes, and their name, tag and attribute fields stay unset.
     */
    private XWPFRoundtripObject( String text )
    {
        this.objectType = ObjectType.OT_TEXT;
        this.text = text;
    }
    
    
    public XWPFRoundtripObject( XmlPullParser xmlPullParser )
    {
        this.objectType = ObjectType.OT_XML;
        this.text = null;
        // Name, prefix and attributes are read from the parser's current event, so the parser
        // should sit on this element's start tag.
        parseStart( xmlPullParser );
    }
    
    /*
     * Clones this object together with all of its children;
     * the copied children are attached to the copy.
     */ 
    private XWPFRoundtripObject copyTree()
    {
        XWPFRoundtripObject returnVal;
        // The checked clone failure becomes an unchecked IllegalStateException, so clone() can be
        // declared without a throws clause.
        try {
            returnVal = ( XWPFRoundtripObject ) super.clone();
        }
        catch ( CloneNotSupportedException e ) {
            throw new IllegalStateException( "XWPFRoundtripObject does not support clone() functionality!" );
        }
        
        // A fresh list is built so the copy does not share its child list with the original; each
        // child is copied recursively and re-parented to the copy.
        if( children != null ) {
            returnVal.children = new ArrayList( children.size() );
            XWPFRoundtripObject childCopy;
            for( Iterator iter = children.iterator(); iter.hasNext(); ) {
                childCopy = ((XWPFRoundtripObject) iter.next()).copyTree();
                childCopy.parent = returnVal;
                returnVal.children.add( childCopy );
            }
        }
        
        return returnVal;
    }
    
    private void appendChild( XWPFRoundtripObject child )
    {
        // A null child is ignored without error.
        if( child != null ) {
            child.parent = this;
            if( children == null )
                children = new ArrayList();
            children.add( child );
        }
    }
    
    public final QualifiedName getFullName()
    {
        return fullName;
    }

    
    public final String getTagName()
    {
        return tagName;
    }
    

    public final String getAttribute( String name )
    {
        // Returns null both when the element had no attributes and when the name is absent; keys
        // carry any prefix, e.g. "w:val".
        return ( attributes != null ) ? ( String ) attributes.get( name ) : null;
    }

    
    public final List getChildList()
    {
        return children;
    }


    public final XPOIStubObject getParentObject()
    {
        return parent;
    }

    
    public final ObjectType getObjectType()
    {
        return objectType;
    }
    
    /**
     * Returns the first child whose tag name matches ignoring case, so "W:P" finds "w:p"; null
     * when nothing matches or there are no children.
     */
    public final XWPFRoundtripObject findChild( String tagName )
    {
        XWPFRoundtripObject returnVal = null;
        if( children == null )
            return returnVal;
        for( Iterator iter = children.iterator(); iter.hasNext(); ) {
            XWPFRoundtripObject child = ( XWPFRoundtripObject ) iter.next();
            // A text child has a null tagName, so it is skipped here.
            if( child.tagName != null && child.tagName.equalsIgnoreCase( tagName ) ) {
                returnVal = child;
                break;
            }
        }
        return returnVal;
    }
    
    public final void parseBody()
    {
        super.parseBody();
    }


    public final void setFullName( QualifiedName newFullName )
    {
        this.fullName = newFullName;
    }


    public final void addText( String localName, String text )
    {
        // Only a local name of exactly "text" produces a text node; other names are dropped, and a
        // null localName throws NullPointerException.
        if( localName.equals( "text" ) )
            appendChild( new XWPFRoundtripObject( text ) );
    }


    public final void addChild( XPOIStubObject child )
    {
        // Children must be of this class because copyTree and findChild cast each child to it.
        if ( !( child instanceof XWPFRoundtripObject ) )
            throw new IllegalArgumentException( "May not call XWPFRoundtripObject.addChild() for objects other than XWPFRoundtripObject" );
        
        appendChild( ( XWPFRoundtripObject ) child );
    }


    public final void parseStart( XmlPullParser parser )
    {
        this.fullName = QualifiedName.intern( parser.getNamespace(), parser.getName() );
        
        String prefix = parser.getPrefix();
        String name = parser.getName();
        
        // A null or empty prefix leaves the bare local name, e.g. "p" rather than ":p".
        if( ( prefix != null ) && ( prefix.length() != 0 ) )
            this.tagName = prefix + ":" + name;
        else
            this.tagName = name;
        
        int attributeCount = parser.getAttributeCount();
        if( attributeCount != 0 ) {
            this.attributes = new Hashtable();
            for( int i = 0; i < attributeCount; i++ ) {
                String attrPrefix = parser.getAttributePrefix( i );
                String attrName = parser.getAttributeName( i );
                String attrValue = parser.getAttributeValue( i );
                if( ( attrPrefix != null ) && ( attrPrefix.length() != 0 ) )
                    attrName = attrPrefix + ":" + attrName;
                // Keys are prefixed names, so a later attribute with the same prefixed name
                // replaces the earlier one in the table.
                attributes.put( attrName.intern(), attrValue.intern() );
            }
        }

    }


    public final String getText()
    {
        return text;
    }


    public final Hashtable getAttributeTable()
    {
        return attributes;
    }


    public final void setParentObject( XPOIStubObject newParent )
    {
        this.parent = newParent;
    }


    public final String getAttributeValue( String name )
    {
        return getAttribute( name );
    }

    
    public Object clone()
    {
        // Returns a deep copy built by copyTree.
        return copyTree();
    }


    public final String getLocalName()
    {
        // Null for text nodes, whose fullName is never set.
        return ( fullName != null ) ? fullName.getLocalName() : null; 
    }


    public String toString()
    {
        StringBuilder returnVal = new StringBuilder();
        returnVal.append( "name: " + tagName );
        if( attributes != null && attributes.size() > 0 )
            returnVal.append( "\nattributes: " + attributes.toString() );
        if( children != null && children.size() > 0 )
            returnVal.append( "\nchildern: " + children.toString() );
        return returnVal.toString();
    }

    /**
     * Enumeration of all possible object types
     */
    public enum ObjectType 
    {
        /**
         * Text node
         */
        OT_TEXT,
        
        /**
         * All other object types
         */
        OT_XML;
    }
}
