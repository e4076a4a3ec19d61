/*
 * A parsed complex field-character element that can carry form field data. The parser-based
 * constructor passes straight to the stub base, and the form field data stays null until a caller
 * sets it.
 */
package org.apache.poi.xwpf.usermodel.fields;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XComplexFieldCharacter extends XPOIStubObject
{

    private static final long serialVersionUID = 4180758498764104612L;

    /**
     * Null for any field character that has no form field attached.
     */
    private XFormFieldData formFieldData;

    public XComplexFieldCharacter(XmlPullParser parser)
    {
        super(parser);
    }

    /**
     * @return the formFieldData
     */
    public final XFormFieldData getFormFieldData()
    {
        return formFieldData;
    }

    /**
     * @param formFieldData the formFieldData to set
     */
    public final void setFormFieldData( XFormFieldData formFieldData )
    {
        this.formFieldData = formFieldData;
    }

}
