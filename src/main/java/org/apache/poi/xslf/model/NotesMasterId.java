/*
 * Wraps one notes master reference. When the parsed element has an id attribute, the constructor
 * copies it into the r:id property.
 */
package org.apache.poi.xslf.model;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class NotesMasterId extends XPOIStubObject
{
    private String relId;

    public NotesMasterId(XmlPullParser parser)
    {
        super(parser);

        if (hasAttribute("id"))
        {
            setProperty("r:id", getAttribute("id"));
        }
    }
}
