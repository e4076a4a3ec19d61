/*
 * Ties an OLE object read from XML to the slide that holds it, so the slide can draw it. parseBody
 * climbs the parent chain to the nearest AbstractSlide and stores the spid attribute, and
 * getDrawable passes both to that slide; parseBody must run before getDrawable.
 */
package org.apache.poi.xslf.usermodel;

import android.graphics.drawable.Drawable;

import java.util.Hashtable;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

public class OleObject extends XSLFRoundtripContainer
{
    public OleObject(XmlPullParser xpp)
    {
        super(xpp);
    }
    
    private String spid;
    private AbstractSlide abstractSlide;

    
    public final Drawable getDrawable(int pageWidth, int pageHeight)
    {
        return abstractSlide.getDrawable(spid, pageWidth, pageHeight);
    }

    
    @Override
    public final Hashtable getAttributes()
    {
        // Moves an "id" entry to the "r:id" key in the shared map itself, so only the first call
        // finds "id" and later calls return the map unchanged.
        String rId = (String) attributes.get("id");
        
        if (rId != null)
        {
            attributes.remove("id");
            
            attributes.put("r:id", rId);
        }
        
        return attributes;
    }
    
    
    @Override
    public final void parseBody()
    {
        // Find associated slide
        XPOIStubObject parent;
        {
            parent = getParent();
            
            while (!(parent instanceof AbstractSlide))
            {
                parent = parent.getParent();
            }
        }
        
        abstractSlide = (AbstractSlide) parent;
        spid = getAttribute("spid");
    }

}
