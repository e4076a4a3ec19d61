package org.apache.poi.xwpf.model;

import java.util.Iterator;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraph;

public class DeletedCharacterRun extends XPOIStubObject
{

    public DeletedCharacterRun()
    {
    }

    /**
     * Children are styled only after super.parseBody() has run, then finishParse() is called at the end.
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
                // Mark the runs of a tracked deletion in red
                if(child instanceof XCharacterRun)
                {
                    XCharacterProperties properties = ((XCharacterRun)child).getProperties();
                    properties.setFontColor("red");
                    // Applied to every character-run child; children that are not runs are left as
                    // they are.
                    properties.setStrike(Boolean.TRUE);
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
