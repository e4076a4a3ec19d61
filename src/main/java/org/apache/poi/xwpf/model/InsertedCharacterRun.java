package org.apache.poi.xwpf.model;

import java.util.Iterator;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraph;

public class InsertedCharacterRun extends XPOIStubObject
{

    public InsertedCharacterRun()
    {
    }

    /**
     * Runs the parent step first, then styles the child runs, then calls finishParse().
     */
    public final void parseBody()
    {
        super.parseBody();
        if(children != null)
        {
            Iterator iterator = children.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                XPOIStubObject child = (XPOIStubObject)iterator.next();
                // Mark the runs of a tracked insertion in red
                if(child instanceof XCharacterRun)
                {
                    XCharacterProperties properties = ((XCharacterRun)child).getProperties();
                    properties.setFontColor("red");
                    // Together with red this gives each inserted run a single underline.
                    properties.setUnderline("single");
                }
            } while(true);
        }
        finishParse();
    }

    /**
     * Runs added here are also passed to the enclosing paragraph through addRun, but only when the
     * parent is an XParagraph.
     */
    public final void addChild(XPOIStubObject child)
    {
        super.addChild(child);
        if((child instanceof XCharacterRun) && (parent instanceof XParagraph))
            ((XParagraph)parent).addRun((XCharacterRun)child);
    }
}
