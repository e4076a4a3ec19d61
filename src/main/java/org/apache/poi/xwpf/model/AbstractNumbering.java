/*
 * Holds one list definition parsed from XML: its list levels, keyed by level number in a sorted
 * map, plus a multi-level type, two style links and three flags. The constructor that takes a
 * DocumentContext registers the object there under its abstractNumId attribute. copy and clone
 * give a copy whose level map and level objects are fresh. equals looks only at levels 0 through
 * 8.
 */
package org.apache.poi.xwpf.model;

import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.AppLog;
import unnamed.DocumentContext;

public class AbstractNumbering extends XPOIStubObject
{
    private boolean fAutoNum;
    private String m_multiLevelType;
    private String numStyleLink;
    private boolean fPreRTF;
    /**
     * Maps an Integer level number to its XListLevel; the TreeMap keeps levels in ascending order.
     */
    protected SortedMap m_listLevels;
    private boolean fRestartHdn;
    private String styleLink;

    public AbstractNumbering()
    {
        m_listLevels = new TreeMap();
    }

    public AbstractNumbering(XmlPullParser xmlpullparser)
    {
        super(xmlpullparser);
        m_listLevels = new TreeMap();
    }

    public AbstractNumbering(XmlPullParser xmlpullparser, DocumentContext documentcontext)
    {
        super(xmlpullparser);
        m_listLevels = new TreeMap();
        // abstractNumId must be a decimal integer; if it is missing or non-numeric, parseInt
        // throws NumberFormatException and the object is not registered.
        documentcontext.putAbstractNumbering(Integer.valueOf(Integer.parseInt(getAttribute("abstractNumId"))), this);
    }

    public final String getMultiLevelType()
    {
        return m_multiLevelType;
    }

    public final SortedMap getListLevels()
    {
        return m_listLevels;
    }

    public AbstractNumbering copy()
    {
        AbstractNumbering copy;
        try
        {
            copy = (AbstractNumbering)super.clone();
            // The copy gets its own map here, so adding or replacing levels on it does not touch
            // the original's map.
            copy.m_listLevels = new TreeMap();
            Set set = m_listLevels.keySet();
            // Each level is re-added through addListLevel, so the copy is keyed by the copy's own
            // getLevel() value.
            for(Iterator iterator = set.iterator(); iterator.hasNext(); copy.addListLevel(((XListLevel)m_listLevels.get((Integer)iterator.next())).copy())) { }
        }
        catch(CloneNotSupportedException e)
        {
            // On CloneNotSupportedException the error is logged and null is returned, so copy and
            // clone can both yield null.
            AppLog.logError("clone() Whoops. Properties are no more cloneable. ", e);
            return null;
        }
        return copy;
    }

    public final XListLevel getListLevel(int level)
    {
        // Returns null when no level with that number was added.
        return (XListLevel)m_listLevels.get(Integer.valueOf(level));
    }

    /**
     * Does nothing beyond finishing the parse; levels and other values arrive only through
     * addListLevel and the setters.
     */
    public void parseBody()
    {
        finishParse();
    }

    public final void setMultiLevelType(String type)
    {
        m_multiLevelType = type;
    }

    /**
     * A level with the same getLevel() replaces the earlier one.
     */
    public final void addListLevel(XListLevel level)
    {
        m_listLevels.put(Integer.valueOf(level.getLevel()), level);
    }

    public final void setRestartHdn(boolean restartHdn)
    {
        fRestartHdn = restartHdn;
    }

    public final boolean isRestartHdn()
    {
        return fRestartHdn;
    }

    public final String getNumStyleLink()
    {
        return numStyleLink;
    }

    public final void setNumStyleLink(String link)
    {
        numStyleLink = link;
    }

    public final void setAutoNum(boolean autoNum)
    {
        fAutoNum = autoNum;
    }

    public final boolean isAutoNum()
    {
        return fAutoNum;
    }

    public final String getStyleLink()
    {
        return styleLink;
    }

    public final void setStyleLink(String link)
    {
        styleLink = link;
    }

    public final boolean isPreRTF()
    {
        return fPreRTF;
    }

    /**
     * Delegates to copy, so clone also copies each level rather than sharing it.
     */
    public Object clone()
    {
        return copy();
    }

    public final void setPreRTF(boolean preRTF)
    {
        fPreRTF = preRTF;
    }

    public boolean equals(Object obj)
    {
        boolean flag = true;
        // Two objects are equal only if levels 0 to 8 are present in both and each pair is equal.
        // Two objects with no levels are therefore unequal. Type, links and flags are not
        // compared.
        if((obj instanceof AbstractNumbering))
            for(int i = 0; i < 9; i++)
            {
                XListLevel level = getListLevel(i);
                XListLevel otherLevel = ((AbstractNumbering)obj).getListLevel(i);
                if(level != null && otherLevel != null && level.equals(otherLevel))
                    continue;
                flag = false;
                break;
            }

        else
            flag = false;
        return flag;
    }
}
