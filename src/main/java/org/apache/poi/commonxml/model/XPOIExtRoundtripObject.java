/*
 * Keeps an unrecognised XML element word for word by rebuilding its markup as text. parseStart
 * writes the opening tag with its prefix, its attributes and the namespaces declared at this
 * depth, and records the attributes. parseBody then closes the tag with the escaped text, the
 * children's own outer XML, or a self-closing end. Children must be of this same type, because
 * their strings are spliced in. The buffer and tag name are serialized ahead of the inherited
 * text.
 */
package org.apache.poi.commonxml.model;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.EscherShapeUtils;
import unnamed.QualifiedName;

public class XPOIExtRoundtripObject extends PartialRoundtripObject 
{
	public XPOIExtRoundtripObject() {}
	/**
	 * Calls parseStart at once, so the element's opening markup is captured as soon as the object
	 * exists.
	 */
	public XPOIExtRoundtripObject(XmlPullParser parser) {
		super();
		parseStart(parser);
	}
	
	/**
	 * Escapes the double quote, ampersand and angle brackets for a double-quoted attribute while
	 * apostrophes pass through, so a"b becomes a&quot;b.
	 */
	private static String escapeXmlAttribute(String t)
	{
		StringBuilder sb = new StringBuilder();
		for(int i=0; i<t.length(); i++)
		{
			if(t.charAt(i)=='\"')
				sb.append("&quot;");
			else if(t.charAt(i)=='&')
				sb.append("&amp;");
			else if(t.charAt(i)=='>')
				sb.append("&gt;");
			else if(t.charAt(i)=='<')
				sb.append("&lt;");
			else
				sb.append(t.charAt(i));
		}
		return sb.toString();
	}

	@Override
	public final String getText() { return text; }
	
	@Override
	public void parseBody()
	{
		// When there are children, the element's text is not written; only the nested elements
		// appear between the tags.
		if(children!=null && children.size()!=0)
		{
        //
        // get all sub-items
        //
			outerXml.append(">");
			for(XPOIStubObject o : (List<XPOIStubObject>) children)
			{
				XPOIExtRoundtripObject ext = (XPOIExtRoundtripObject) o;
				outerXml.append(ext.getOuterXmlString());
			}
			outerXml.append("</").append(tagName).append(">");
		}
		else
		{
      //
      // this is an unparsed element; include all it's values too
      //
			if(text != null)
			{
				// consume text
				String t = text;
				// Quotes are left as they are because element content does not need them escaped;
				// for example a<b becomes a&lt;b.
				StringBuilder sb = new StringBuilder();
				for(int i=0; i<t.length(); i++)
				{
					if(t.charAt(i)=='&')
						sb.append("&amp;");
					else if(t.charAt(i)=='>')
						sb.append("&gt;");
					else if(t.charAt(i)=='<')
						sb.append("&lt;");
					else
						sb.append(t.charAt(i));
				}
				// The escaped form replaces text, so getText and later serialization return the
				// escaped string.
				text = sb.toString();
				
				outerXml.append(">").append(text).append("</").append(tagName).append(">");
			}
			else
			{
				outerXml.append("/>");
			}
		}
	}

	@Override
	public final void setProperty(String name, String value) {
		if("text".equals(name))
			text = value;
	}
	
	public final void setOuterXml(StringBuilder outerXml) {
		this.outerXml = outerXml;
	}
	
	@Override
	public final void parseStart(XmlPullParser parser)
	{
		m_FullName = QualifiedName.intern(parser.getNamespace(), parser.getName());
		try
		{
			if(outerXml == null)
				outerXml = new StringBuilder();
			
			// tagName gains the prefix so that the closing tag written by parseBody matches, for
			// example w:p.
			tagName = parser.getName();
			outerXml.append("<");
			String prefix = parser.getPrefix();
			if(prefix!=null && prefix.length() > 0)
			{
				outerXml.append(prefix).append(":");
				tagName = prefix+":"+tagName;
			}
			outerXml.append(parser.getName());
			
			int acount = parser.getAttributeCount();
			if(acount != 0)
			{
				attributes = new Hashtable<String, String>();
				for(int i=0; i < acount; i++)
				{
					outerXml.append(" ");
					if(parser.getAttributePrefix(i) != null && parser.getAttributePrefix(i).length() > 0)
						outerXml.append(parser.getAttributePrefix(i)).append(":");
					String key = parser.getAttributeName(i);
					String value = parser.getAttributeValue(i);
					// Map keys are local names only, so two attributes with the same local name
					// under different prefixes share one map entry, although both still reach
					// outerXml.
					outerXml.append(key);
					outerXml.append("=\"").append(escapeXmlAttribute(value)).append("\"");
					attributes.put(key.intern(), value.intern());
				}
			}
			
			// The namespace stack entries between the parent depth's count and this depth's count
			// are exactly the declarations made on this element, so inherited namespaces are not
			// repeated.
			int nsFrom = parser.getNamespaceCount(parser.getDepth()-1);
			int nsTo = parser.getNamespaceCount(parser.getDepth());
			for(int i=nsFrom; i < nsTo; i++)
			{
				outerXml.append(" ");
				String nsPrefix = parser.getNamespacePrefix(i);
				String nsUri = parser.getNamespaceUri(i);
				
				// A default namespace declaration (null prefix) is written without a prefix, as
				// "xmlns".
				if(nsPrefix != null && nsPrefix.length() > 0)
					outerXml.append("xmlns:").append(nsPrefix);
				else
					outerXml.append("xmlns");
				outerXml.append("=\"").append(nsUri).append("\"");
			}
		}
		catch (XmlPullParserException e) 
		{
			e.printStackTrace();
		}
	}
	
	public final String getOuterXmlString()
	{
		return outerXml!=null ? outerXml.toString() : null;
	}
	
	private StringBuilder outerXml;
	private String tagName;
	
	private static final long serialVersionUID = -8360380774483385230L;
	
	@Override
	public void readExternal(ObjectInput oi) throws IOException
	{
		// This class's fields come first in the stream and the inherited text block follows
		// through super.readExternal, the same order writeExternal uses.
		EscherShapeUtils.checkSerialVersion(serialVersionUID, this, oi);
		int bitmask = oi.readInt();
		if(bitmask!=0)
		{
			if((bitmask&1)!=0)
				outerXml=(StringBuilder) EscherShapeUtils.readObjectChecked(oi);
			if((bitmask&(1<<1))!=0)
				tagName= oi.readUTF();
		}
		super.readExternal(oi);
	}
	
	@Override
	public void writeExternal(ObjectOutput oo) throws IOException
	{
		int bitmask=0;
		if(outerXml!=null)
			bitmask|=1;
		if(tagName!=null)
			bitmask|=(1<<1);
		oo.writeLong(serialVersionUID);
		oo.writeInt(bitmask);
		if(bitmask!=0)
		{
			if((bitmask&1)!=0)
				oo.writeObject(outerXml);
			if((bitmask&(1<<1))!=0)
				oo.writeUTF(tagName);
		}
		super.writeExternal(oo);
	}
}
