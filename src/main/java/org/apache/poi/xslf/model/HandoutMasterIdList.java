/*
 * Holds the handout master reference list and, once its body is parsed, keeps the HandoutMasterId
 * child it found.
 */
package org.apache.poi.xslf.model;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class HandoutMasterIdList extends XPOIStubObject
{
    private HandoutMasterId handoutMasterId;

    public HandoutMasterIdList(XmlPullParser parser)
    {
        super(parser);
    }

    @Override
    public final void parseBody()
    {
        // The superclass must parse the body first so that the children exist to be scanned. If
        // several ids appear, the last one wins; with none, the field stays null.
        super.parseBody();

        for (XPOIStubObject obj : (Iterable<XPOIStubObject>)this)
        {
            if (obj instanceof HandoutMasterId)
            {
                this.handoutMasterId = (HandoutMasterId)obj;
            }
        }
    }
}
