/*
 * Holds a presentation theme: its name, its color scheme entries, its fill, background fill and
 * line style lists, and the major and minor latin typefaces. parseBody has to run after the
 * children have been added. It passes the stored attribute parts to applyAttribute and then walks
 * the added children to fill the lists and font fields. The lookups read those results:
 * getColorIndex (which serves as the ColorContext lookup), getFillStyle, getLine, getLatinFonts
 * and getThemeFont. Before parseBody the lists are empty, so the lookups throw or return null or
 * empty strings.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.Line;
import org.apache.poi.xslf.model.SchemeColorEntry;
import org.apache.poi.xslf.model.XSLFRootObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;
import unnamed.DrawingQNames;
import unnamed.RoundtripPart;
import unnamed.ColorContext;

public class Theme extends XSLFRootObject
    implements ColorContext
{

    private String name;
    private List colorScheme;
    private List fillStyles;
    private List backgroundFillStyles;
    private List lines;
    private String majorLatin;
    private String minorLatin;

    public Theme(XmlPullParser xmlpullparser)
    {
        super(xmlpullparser);
        // The lists start empty and the font fields start as "", so lookups work before parseBody,
        // and getThemeFont returns "" rather than null when no latin typeface was found.
        colorScheme = new ArrayList();
        fillStyles = new ArrayList();
        backgroundFillStyles = new ArrayList();
        lines = new ArrayList();
        majorLatin = "";
        minorLatin = "";
    }

    @Override
    public final int getColorIndex(String s)
    {
        // Linear scan in scheme order: if ids repeat, the first entry wins, and an id not in the
        // scheme throws NoSuchElementException instead of yielding a default.
        for(Iterator iterator = colorScheme.iterator(); iterator.hasNext();)
        {
            SchemeColorEntry schemecolorentry = (SchemeColorEntry)iterator.next();
            if(schemecolorentry.getColorId().equals(s))
                return schemecolorentry.getValue();
        }
        throw new NoSuchElementException();
    }

    public final String getName()
    {
        // name stays null until a "name" attribute is applied, and callers then get "".
        return name != null ? name : "";
    }

    public final HashSet getLatinFonts()
    {
        // A null typeface is left out, and equal minor and major typefaces collapse into one
        // element: both "A" gives a set of size 1.
        HashSet hashset = new HashSet();
        if(minorLatin != null)
            hashset.add(minorLatin);
        if(majorLatin != null)
            hashset.add(majorLatin);
        return hashset;
    }

    @Override
    public final Hashtable getAttributes()
    {
        Hashtable hashtable = new Hashtable();
        // The name attribute is written only when it has been set, so an unnamed theme writes no
        // attributes.
        if(name != null)
            hashtable.put("name", name);
        return hashtable;
    }

    // Indices from 1001 on select background fill styles, lower positive ones fill styles; both count from 1.
    public final Fill getFillStyle(int i)
    {
        // Worked values: 1001 becomes 1 and returns backgroundFillStyles.get(0); 3 returns
        // fillStyles.get(2); 1000, 0 and negatives return null; an index past a list's end throws
        // from List.get.
        if(i >= 1000)
        {
            i -= 1000;
            if(i > 0)
                return (Fill)backgroundFillStyles.get(i - 1);
        } else
        if(i > 0)
            return (Fill)fillStyles.get(i - 1);
        return null;
    }

    /**
     * The index counts from 0, unlike getFillStyle(int), and an out-of-range value throws.
     */
    public final Line getLine(int i)
    {
        return (Line)lines.get(i);
    }

    @Override
    public final void parseBody()
    {
        // Each stored part is handed on through applyAttribute and the list is then dropped, so a second
        // call does nothing here.
        if(attributes != null)
        {
            for(java.util.Iterator attributeIterator = attributes.iterator(); attributeIterator.hasNext();)
            {
                RoundtripPart roundtrippart = (RoundtripPart)attributeIterator.next();
                applyAttribute(roundtrippart.partName, roundtrippart.contentType, roundtrippart.relationId);
            }

            attributes.clear();
            attributes = null;
        }
        // Only the attribute step is cleared after use, so each call appends the added children's
        // entries to the lists again; call it once.
        if(getAddedChildren() != null)
        {
            for(java.util.Iterator childIterator = getAddedChildren().iterator(); childIterator.hasNext();)
            {
                XPOIStubObject child = (XPOIStubObject)childIterator.next();
                // Scheme colors are picked by type from the top-level added children, and their
                // order sets the scan order of getColorIndex.
                if(child instanceof SchemeColorEntry)
                {
                    SchemeColorEntry schemecolorentry = (SchemeColorEntry)child;
                    colorScheme.add(schemecolorentry);
                }
                // Only Latin children of the majorFont and minorFont entries are read; if there
                // are several, a later one overwrites an earlier typeface.
                if(DrawingQNames.fontScheme.equals(child.getQualifiedName()) && child.getChildren() != null)
                {
                    for(java.util.Iterator fontIterator = child.getChildren().iterator(); fontIterator.hasNext();)
                    {
                        XPOIStubObject font = (XPOIStubObject)fontIterator.next();
                        if(DrawingQNames.majorFont.equals(font.getQualifiedName()))
                        {
                            if(font.getChildren() != null)
                            {
                                java.util.Iterator majorIterator = font.getChildren().iterator();
                                while(majorIterator.hasNext()) 
                                {
                                    XPOIStubObject majorChild = (XPOIStubObject)majorIterator.next();
                                    if(majorChild instanceof Latin)
                                        majorLatin = ((Latin)majorChild).getTypeface();
                                }
                            }
                        } else
                        if(DrawingQNames.minorFont.equals(font.getQualifiedName()) && font.getChildren() != null)
                        {
                            java.util.Iterator minorIterator = font.getChildren().iterator();
                            while(minorIterator.hasNext()) 
                            {
                                XPOIStubObject minorChild = (XPOIStubObject)minorIterator.next();
                                if(minorChild instanceof Latin)
                                    minorLatin = ((Latin)minorChild).getTypeface();
                            }
                        }
                    }

                }
                // Fills, background fills and lines are appended in document order, which sets the
                // 1-based indices used by getFillStyle(int) and the 0-based ones used by getLine.
                if(DrawingMlNames.fillStyleLstName.equals(child.getQualifiedName()) && child.getChildren() != null)
                {
                    for(java.util.Iterator fillIterator = child.getChildren().iterator(); fillIterator.hasNext();)
                    {
                        XPOIStubObject fillChild = (XPOIStubObject)fillIterator.next();
                        if(fillChild instanceof Fill)
                        {
                            Fill fill = (Fill)fillChild;
                            fillStyles.add(fill);
                        }
                    }

                }
                if(DrawingMlNames.bgFillStyleLstName.equals(child.getQualifiedName()) && child.getChildren() != null)
                {
                    for(java.util.Iterator bgFillIterator = child.getChildren().iterator(); bgFillIterator.hasNext();)
                    {
                        XPOIStubObject bgFillChild = (XPOIStubObject)bgFillIterator.next();
                        if(bgFillChild instanceof Fill)
                        {
                            Fill fill = (Fill)bgFillChild;
                            backgroundFillStyles.add(fill);
                        }
                    }

                }
                if(DrawingMlNames.lnStyleLstName.equals(child.getQualifiedName()) && child.getChildren() != null)
                {
                    for(java.util.Iterator lineIterator = child.getChildren().iterator(); lineIterator.hasNext();)
                    {
                        XPOIStubObject lineChild = (XPOIStubObject)lineIterator.next();
                        if(lineChild instanceof Line)
                        {
                            Line line = (Line)lineChild;
                            lines.add(line);
                        }
                    }

                }
            }

        }
    }

    @Override
    protected final void applyAttribute(String attribute, String value, String namespace)
    {
        // Only "name" is recognized; every other attribute is dropped.
        if(attribute.equals("name"))
            name = value;
    }

    // Resolves "minor"/"+mn" and "major"/"+mj" font references to the theme's latin typefaces.
    public final String getThemeFont(String s)
    {
        // Minor is tested first: "+mn-lt" gives minorLatin, "major" gives majorLatin, a string
        // holding both "+mn" and "+mj" gives minorLatin, and null or anything else gives null.
        if("minor".equals(s) || s != null && s.indexOf("+mn") != -1)
            return minorLatin;
        return ("major".equals(s) || s != null && s.indexOf("+mj") != -1) ? majorLatin : null;
    }

    /**
     * The live list is returned, not a copy; the same holds for getFillStyles.
     */
    public final List getBackgroundFillStyles()
    {
        return backgroundFillStyles;
    }

    public final List getFillStyles()
    {
        return fillStyles;
    }
}
