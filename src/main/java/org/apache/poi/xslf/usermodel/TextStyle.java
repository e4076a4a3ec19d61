/*
 * Holds a text style element's children: one default paragraph-properties child, paragraph
 * properties for each level keyed by their level, and an extension list. onChildAdded sorts each
 * incoming child into those fields, and getChildren rebuilds the output list from them, so what is
 * written back depends only on what was stored. The element has no attributes of its own:
 * getAttributes returns null and applyAttribute ignores what it is given.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public class TextStyle extends XSLFFullRoundtripContainer
{

    private ParagraphProperties defPPr;
    private ExtLst extLst;
    private HashMap levelProperties = new HashMap();

    public TextStyle(QualifiedName qualifiedname)
    {
        super(qualifiedname);
    }

    public TextStyle(XmlPullParser xmlpullparser)
    {
        super(xmlpullparser);
    }

    @Override
    public final Hashtable getAttributes()
    {
        return null;
    }

    @Override
    public final List getChildren()
    {
        ArrayList arraylist = new ArrayList();
        if(defPPr != null)
            arraylist.add(defPPr);
        // Level children follow defPPr in HashMap iteration order, not in parse order; extLst comes last.
        for(Iterator iterator = levelProperties.entrySet().iterator(); iterator.hasNext(); arraylist.add(((java.util.Map.Entry)iterator.next()).getValue()));
        if(extLst != null)
            arraylist.add(extLst);
        return arraylist;
    }

    @Override
    protected final void applyAttribute(String attribute, String value, String namespace)
    {
    }

    @Override
    protected final void onChildAdded(XPOIStubObject xpoistubobject)
    {
        // A later ParagraphProperties or ExtLst child overwrites the stored one, so only the last
        // of each kind is written back.
        if(xpoistubobject instanceof ParagraphProperties)
            defPPr = (ParagraphProperties)xpoistubobject;
        else
        if(xpoistubobject instanceof ExtLst)
            extLst = (ExtLst)xpoistubobject;
        // This test stands outside the else chain, so a child that is both a ParagraphProperties
        // and a LevelParagraphProperties would be stored in both places.
        if(xpoistubobject instanceof LevelParagraphProperties)
        {
            LevelParagraphProperties levelparagraphproperties = (LevelParagraphProperties)xpoistubobject;
            // A later child with the same level replaces the earlier entry, so only one set of
            // properties per level is kept.
            levelProperties.put(levelparagraphproperties.getParagraphLevel(), levelparagraphproperties);
        }
    }

    /**
     * Returns the live map rather than a copy, so changes made through it show up in getChildren.
     */
    public final HashMap getLevelProperties()
    {
        return levelProperties;
    }

    @Override
    protected final void onCloned()
    {
        // Gives the level map a fresh instance instead of clearing it, so a map handed out by
        // getLevelProperties() keeps its entries.
        levelProperties = new HashMap();
    }
}
