/*
 * Records whether text is subscript or superscript. The setters take no argument and only set a
 * flag to true, so nothing here clears a flag and both can be true at once.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOIVertAlign extends XPOIStubObject
{
    private boolean subscript;
    private boolean superscript;

    public XPOIVertAlign()
    {
    }

    public XPOIVertAlign(XmlPullParser parser)
    {
        super(parser);
    }

    public final boolean isSubscript()
    {
        return subscript;
    }

    public final void setSubscript()
    {
        subscript = true;
    }

    public final boolean isSuperscript()
    {
        return superscript;
    }

    public final void setSuperscript()
    {
        superscript = true;
    }
}
