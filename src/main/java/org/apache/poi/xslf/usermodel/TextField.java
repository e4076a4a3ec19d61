/*
 * Represents a field run whose type and id attributes are captured through applyAttribute. For
 * types that begin with "datetime", parseBody replaces the run's text with what NumberFormatter
 * returns for the format index. When written back, it emits run properties, paragraph properties
 * and a text child that carries the text.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

import unnamed.NumberFormatter;
import unnamed.DrawingMlNames;

public class TextField extends CharacterRun
{
    private ParagraphProperties pPr;
    private String type;
    private String id;

    public TextField(XmlPullParser paramXmlPullParser)
    {
        super(paramXmlPullParser);
    }

    /**
     * Holds only the type and id that were read; every other attribute goes to the superclass and
     * does not appear here.
     */
    @Override
    public final Hashtable getAttributes()
    {
        Hashtable localHashtable = new Hashtable();
        if (type != null) {
            localHashtable.put("type", type);
        }
        if (id != null) {
            localHashtable.put("id", id);
        }
        return localHashtable;
    }

    @Override
    public final List getChildren()
    {
        List localList = new ArrayList();
        if (props != null) {
            localList.add(props);
        }
        if (pPr != null) {
            localList.add(pPr);
        }
        // The text child is built fresh on each call, with an empty string when the run has no
        // text.
        XPOIStubObject localObject = new XPOIStubObject(DrawingMlNames.tName);
        localObject.addAttribute("text", getText() == null ? "" : getText());
        localList.add(localObject);
        return localList;
    }

    @Override
    public final CharacterRunProperties getProps()
    {
        return props;
    }

    /**
     * Examples: "datetime3" gives index 2 and "datetime1" gives 0, while "datetime" on its own or
     * a non-numeric tail hits the caught exception and keeps index 0.
     */
    @Override
    public final void parseBody()
    {
        super.parseBody();
        if ((type != null) && (type.startsWith("datetime")))
        {
            // The digits after "datetime" select the format, one-based
            String str = type.substring(8);
            int i = 0;
            try
            {
                i = Integer.parseInt(str) - 1;
            }
            catch (NumberFormatException localNumberFormatException)
            {
            }
            setText(NumberFormatter.formatDateTime(i));
        }
    }

    @Override
    protected final void applyAttribute(String paramString1, String paramString2, String paramString3)
    {
        if (paramString1.equals("type")) {
            type = paramString2;
        } else if (paramString1.equals("id")) {
            id = paramString2;
        } else {
            super.applyAttribute(paramString1, paramString2, paramString3);
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject paramXPOIStubObject)
    {
        if ((paramXPOIStubObject instanceof ParagraphProperties)) {
            pPr = ((ParagraphProperties)paramXPOIStubObject);
        } else {
            super.onChildAdded(paramXPOIStubObject);
        }
    }

    public final String getType()
    {
        return type;
    }
}
