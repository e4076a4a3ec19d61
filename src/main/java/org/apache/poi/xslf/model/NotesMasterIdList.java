package org.apache.poi.xslf.model;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Holds the notes master reference list and, once its body is parsed, keeps the NotesMasterId
 * child it found.
 */
public class NotesMasterIdList extends XPOIStubObject
{
    private NotesMasterId notesMasterId;

    public NotesMasterIdList(XmlPullParser parser)
    {
        super(parser);
    }

    @Override
    public final void parseBody()
    {
        // Children exist only after the superclass parses the body. If several ids appear, the
        // last one wins; with none, the field stays null.
        super.parseBody();

        for (XPOIStubObject obj : (Iterable<XPOIStubObject>)this)
        {
            if (obj instanceof NotesMasterId)
            {
                this.notesMasterId = (NotesMasterId)obj;
            }
        }
    }
}
