/*
 * ColorEffect named by DrawingMlNames.lumName that adds optional integer bright and contrast
 * attributes alongside the inherited val; applyAttribute parses them from strings and
 * getAttributes writes them back as strings, leaving out any that are null.
 */
package org.apache.poi.xslf.model.effect.color;

import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Lum
    extends ColorEffect
{
    /**
     * Null until a bright attribute is parsed or setBright is called; while null it is left out of
     * getAttributes.
     */
    private Integer bright;
    /**
     * Filled only from a parsed contrast attribute; null means getAttributes omits it.
     */
    private Integer contrast;

    public Lum()
    {
        super(DrawingMlNames.lumName);
    }

    public Lum(XmlPullParser pParser)
    {
        super(pParser);
    }

    @Override
    public final Hashtable getAttributes()
    {
        Hashtable lResult = new Hashtable();
        if (this.bright != null)
        {
            lResult.put("bright", this.bright.toString());
        }
        if (this.contrast != null)
        {
            lResult.put("contrast", this.contrast.toString());
        }
        // The inherited val entry is merged last; its key differs from bright and contrast, so
        // nothing is overwritten. Example: bright 20 and val 50 give {bright=20, val=50}.
        lResult.putAll(super.getAttributes());
        return lResult;
    }

    @Override
    protected final void applyAttribute(String pName, String pValue, String pNameSpaceUri)
    {
        if (pName.equals("bright"))
        {
            // Integer.parseInt throws NumberFormatException on a non-integer value such as 1.5.
            this.bright = Integer.parseInt(pValue);
        }
        else if (pName.equals("contrast"))
        {
            this.contrast = Integer.parseInt(pValue);
        }
        else
        {
            // Any other name, val included, falls through to ColorEffect; without this call a val
            // attribute would never be stored.
            super.applyAttribute(pName, pValue, pNameSpaceUri);
        }
    }

    /**
     * @return Returns the bright.
     */
    public final Integer getBright()
    {
        return this.bright;
    }

    /**
     * @param pBright The bright to set.
     */
    public final void setBright(Integer pBright)
    {
        this.bright = pBright;
    }
}
