/*
 * Turns the document-defaults element into a style. parseBody lets the type and styleId attributes
 * replace the DOC_DEFAULTS values when they are present, and takes the paragraph and character
 * properties from the children. It then makes sure character properties exist and have an ASCII
 * font. Finally, it registers itself as the stylesheet's default style.
 */
package org.apache.poi.xwpf.model;

import java.util.Iterator;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DocumentContext;

/**
 * Style that becomes the document's default; name, id and type start as DOC_DEFAULTS and it is based on no
 * other style.
 */
public class DefaultStyle extends Style
{

    public DefaultStyle()
    {
        m_name = DOC_DEFAULTS;
        m_styleId = DOC_DEFAULTS;
        m_type = DOC_DEFAULTS;
        m_basedOn = null;
    }

    public DefaultStyle(XmlPullParser xmlpullparser)
    {
        super(xmlpullparser);
        m_name = DOC_DEFAULTS;
        m_styleId = DOC_DEFAULTS;
        m_type = DOC_DEFAULTS;
        m_basedOn = null;
    }

    public final void parseBody()
    {
        // An absent attribute leaves the DOC_DEFAULTS value from the constructor in place.
        String s = getAttribute("type");
        if(s != null)
            m_type = s;
        s = getAttribute("styleId");
        if(s != null)
            m_styleId = s;
        // With no children, both property fields keep their earlier values; a later child of the
        // same kind overrides an earlier one.
        if(children != null)
        {
            Iterator iterator = children.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                XPOIStubObject child = (XPOIStubObject)iterator.next();
                if(child instanceof XParagraphProperties)
                    paragraphProperties = (XParagraphProperties)child;
                else
                if(child instanceof XCharacterProperties)
                    characterProperties = (XCharacterProperties)child;
            } while(true);
        }
        // Creates empty character properties when no child supplied them, so the font check below
        // always has an object to read.
        if(characterProperties == null)
            characterProperties = new XCharacterProperties();
        // Fall back to Arial when no font is set
        if("".equals(characterProperties.getAsciiFont()))
            characterProperties.setAsciiFont("Arial");
        // Registration happens last, so the stylesheet receives the final type, id and font. It
        // goes through the DocumentContext singleton, not a passed-in context.
        DocumentContext.getInstance().getStyleSheet().setDefaultStyle(this);
    }
}
