package org.apache.poi.xwpf.usermodel.fields;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Text input form field settings; the string fields stay null until they are set.
 */
public class XTextInputFormFieldProperties extends XPOIStubObject
{

    private static final long serialVersionUID = -1816722656981984510L;
    private String type;
    private String format;
    private String defaultStr;
    /**
     * A value of -1 means no maximum length was set.
     */
    private int maxLength = -1;
    
    public XTextInputFormFieldProperties(XmlPullParser parser)
    {
        super(parser);
    }

    /**
     * @return the maxLength
     */
    public final int getMaxLength()
    {
        return maxLength;
    }

    /**
     * @return the format
     */
    public final String getFormat()
    {
        return format;
    }

    /**
     * @param maxLength the maxLength to set
     */
    public final void setMaxLength( int maxLength )
    {
        this.maxLength = maxLength;
    }

    /**
     * @param format the format to set
     */
    public final void setFormat( String format )
    {
        this.format = format;
    }

    /**
     * @return the defaultStr
     */
    public final String getDefaultStr()
    {
        return defaultStr;
    }

    /**
     * @param defaultStr the defaultStr to set
     */
    public final void setDefaultStr( String defaultStr )
    {
        this.defaultStr = defaultStr;
    }

    /**
     * @return the type
     */
    public final String getType()
    {
        return type;
    }

    /**
     * @param type the type to set
     */
    public final void setType( String type )
    {
        this.type = type;
    }
}
