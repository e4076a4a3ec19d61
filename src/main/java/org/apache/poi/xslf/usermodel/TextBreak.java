/*
 * Represents a line break inside a paragraph as a character run. Its text is always one newline,
 * so its length is always 1. Only run properties are kept as children, and the text cannot be
 * replaced.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class TextBreak extends CharacterRun
{
    public TextBreak()
    {
        super(DrawingMlNames.brName);
    }

    public TextBreak(XmlPullParser paramXmlPullParser)
    {
        super(paramXmlPullParser);
    }

    @Override
    public final String getText()
    {
        return "\n";
    }

    @Override
    public final List getChildren()
    {
        ArrayList localArrayList = new ArrayList();
        if (props != null) {
            localArrayList.add(props);
        }
        return localArrayList;
    }

    /**
     * Always throws UnsupportedOperationException, because a break's text is fixed.
     */
    @Override
    public final void setText(String paramString)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    protected final void onChildAdded(XPOIStubObject paramXPOIStubObject)
    {
        if ((paramXPOIStubObject instanceof CharacterRunProperties)) {
            props = ((CharacterRunProperties)paramXPOIStubObject);
        }
    }

    @Override
    public final int getTextLength()
    {
        return 1;
    }

    /**
     * Prints the start position and then the literal newline, e.g. "at: 5, text: " followed by a
     * line break.
     */
    @Override
    public String toString()
    {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("at: ").append(startAt);
        return localStringBuilder.append(", text: \n").toString();
    }
}
