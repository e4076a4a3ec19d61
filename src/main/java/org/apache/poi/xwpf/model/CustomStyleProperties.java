/*
 * Holds the formatting for one conditional part of a table style: the part's type and up to five
 * property sets (paragraph, character, table, row and cell). It can be filled by parsing, where
 * parseBody reads the type attribute and then takes the matching property children before
 * finishing the parse. It can also be filled by hand through the setters.
 */
package org.apache.poi.xwpf.model;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.TableCellProperties;
import org.apache.poi.xwpf.usermodel.TableRowProperties;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XTableProperties;
import org.xmlpull.v1.XmlPullParser;

public class CustomStyleProperties extends XPOIStubObject
{

    public CustomStyleProperties()
    {
    }

    public CustomStyleProperties(XmlPullParser xmlpullparser)
    {
        super(xmlpullparser);
    }

    /**
     * Returns the value read from the type attribute during parseBody, or the value last given to
     * setType.
     */
    public final String getType()
    {
        return m_type;
    }

    public final TableCellProperties getTableCellProperties()
    {
        return tableCellProperties;
    }

    public final TableRowProperties getTableRowProperties()
    {
        return tableRowProperties;
    }

    public final XCharacterProperties getCharacterProperties()
    {
        return characterProperties;
    }

    public final XParagraphProperties getParagraphProperties()
    {
        return paragraphProperties;
    }

    public final XTableProperties getTableProperties()
    {
        return tableProperties;
    }

    public final void setType(String type)
    {
        m_type = type;
    }

    public final void setTableCellProperties(TableCellProperties properties)
    {
        tableCellProperties = properties;
    }

    public final void setTableRowProperties(TableRowProperties properties)
    {
        tableRowProperties = properties;
    }

    public final void setCharacterProperties(XCharacterProperties properties)
    {
        characterProperties = properties;
    }

    public final void setParagraphProperties(XParagraphProperties properties)
    {
        paragraphProperties = properties;
    }

    public final void setTableProperties(XTableProperties properties)
    {
        tableProperties = properties;
    }

    /**
     * A table style's part (w:tblStylePr) takes its type and its property children at its end tag.
     */
    @Override
    public void parseBody()
    {
        // Overwrites any value given earlier through setType with the attribute's value.
        m_type = getAttribute("type");
        // If several children have the same kind, the last one wins. A child that matches more
        // than one test goes only to the first matching field in this chain. Children of any other
        // type are ignored.
        for (XPOIStubObject child : this)
        {
            if (child instanceof XParagraphProperties)
                paragraphProperties = (XParagraphProperties) child;
            else if (child instanceof XCharacterProperties)
                characterProperties = (XCharacterProperties) child;
            else if (child instanceof XTableProperties)
                tableProperties = (XTableProperties) child;
            else if (child instanceof TableRowProperties)
                tableRowProperties = (TableRowProperties) child;
            else if (child instanceof TableCellProperties)
                tableCellProperties = (TableCellProperties) child;
        }
        // Called only after every field has been assigned, so the object is complete when parsing
        // ends.
        finishParse();
    }

    /**
     * Each property field stays null until parseBody finds a matching child or a setter sets it.
     */
    protected String m_type;
    protected XCharacterProperties characterProperties;
    protected XParagraphProperties paragraphProperties;
    protected TableCellProperties tableCellProperties;
    protected XTableProperties tableProperties;
    protected TableRowProperties tableRowProperties;
}
