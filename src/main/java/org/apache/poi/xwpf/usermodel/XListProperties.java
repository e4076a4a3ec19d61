/*
 * Numbering reference of a paragraph that also produces its list label. registerParagraph records
 * the paragraph in a per-numId SectionInfo kept in the shared BlockStore and computes one counter
 * per level from the earlier entries. It passes them to formatLabel, which resolves the level
 * definitions through findLevels and expands the level text into a label. resetFrom rewinds that
 * shared state so later registrations restart or continue from a given paragraph. The document and
 * numbering state must be bound, through a constructor or the setters, before registering or
 * resetting.
 */
package org.apache.poi.xwpf.usermodel;

import java.util.ArrayList;

import org.apache.poi.xwpf.model.AbstractNumbering;
import org.apache.poi.xwpf.model.Numbering;
import org.apache.poi.xwpf.model.Style;
import org.apache.poi.xwpf.model.XListLevel;
import org.apache.poi.xwpf.model.XListLevelProperties;
import org.xmlpull.v1.XmlPullParser;

import unnamed.AppLog;
import unnamed.BlockStore;
import unnamed.JustificationMap;
import unnamed.LevelEntry;
import unnamed.NumberingReference;
import unnamed.ParseContext2;
import unnamed.SectionInfo;

public class XListProperties extends XListLevelProperties implements NumberingReference
{
	// Counter values of the current list item, one per level.
    private ArrayList level;

    /**
     * When the label built so far, trimmed, equals this prefix, the next counter is formatted as
     * decimal whatever the level's format.
     */
    private final String SECTION_LEVEL_PREFIX = "Section";
    
    // This object is used for shared numbering registering purposes.
    private transient BlockStore numberingState;

    /**
     * Both transient fields are skipped by Java serialization and must be bound again with
     * setDocument and setNumberingState.
     */
    private transient ParseContext2 document;
    
	public XListProperties()
    {
    }
    
    public XListProperties( ParseContext2 document, BlockStore numberingState )
    {
        this.document = document;
        this.numberingState = numberingState;
    }

    public XListProperties( XmlPullParser xml, ParseContext2 document )
    {
    	super( xml );
    	
        numberingState = document.getBlockStore();
        this.document = document;
    }

    /**
     * The abstract numbering's level wins unless its start is -1; then the numbering's own level
     * is used.
     */
    private static int pickStart(XListLevel lvl, XListLevel lvl_parent )
    {
        if ( (lvl_parent != null) && (lvl_parent.getStart() != -1) )
            return lvl_parent.getStart();
        else
            return lvl.getStart();
    }

    /**
     * Same choice as pickStart, with null as the unset format.
     */
    private static String pickNumFormat(XListLevel lvl, XListLevel lvl_parent )
    {
        if ( (lvl_parent != null) && (lvl_parent.getNumFormat() != null) )
            return lvl_parent.getNumFormat();
        else
            return lvl.getNumFormat();
    }

    private void formatLabel(ArrayList values )
    {
        try
        {
            XParagraphProperties paraCHProp = null;
            XCharacterProperties styleCHProps = null;
            Style lvl_style = null;

            String newlabel = "";
            
            if ( document.getNumbering(m_numId) != null ) // Label makes sence only in conjunction with existing numbering.
            {        
	            // levels[0] is the numbering's override and levels[1] the abstract level; the
	            // abstract one is preferred for styling, with the override standing in when it is
	            // missing.
	            XListLevel []levels = resolveLevels(m_numId,m_level);
	            XListLevel lvl = levels[0];
	            XListLevel lvl_parent = (levels[1] != null) ? levels[1] : lvl;
	            
	            // A named style on the level adds its character and paragraph properties, merged
	            // with the level's own.
	            if ( (lvl_parent.m_style != null) && ((lvl_style = document.getStyleSheet().getStyle(lvl_parent.m_style)) != null) )
	            {
	                styleCHProps = lvl_style.getCharacterProperties();
	                paraCHProp = lvl_style.getParagraphProperties();
	            }
	
	            XCharacterProperties lvlCHProps = Style.mergeCharacterProperties(	lvl_parent.getCharacterProperties(),
	                                                                                                                                                            styleCHProps );
	
	            XParagraphProperties lvlPrg = Style.mergeParagraphProperties( lvl_parent.getParagraphProperties(),
	                                                                                                                                                                paraCHProp );
	            setCharacterProperties( lvlCHProps );
	            setParagraphProperties( lvlPrg );

	            // A bullet level uses its level text verbatim, without placeholders.
	            if ( "bullet".equals(pickNumFormat(lvl,lvl_parent)) )
	            {
	            	String templateText = pickLevelText(lvl,lvl_parent);
	                newlabel = templateText;
	            }
	            else
	            {
	            	
	                String templateText = pickLevelText(lvl,lvl_parent);
	                // Each pass copies the text before a %N placeholder and appends counter N. For
	                // "%1.%2." with values [3, 2] and start 1, the first pass appends format(3,
	                // ...). The second appends "." then format(2, ...). The last finds no '%', so
	                // index is -1, no digits follow, and the remaining "." is appended by the else
	                // branch.
	                while ( templateText.length() > 0 )
	                {
	                    int index = templateText.indexOf('%');
	                    String levelIndex = "";
	                    int maxIndex = index + 1;
	                    for ( ; maxIndex < templateText.length() && Character.isDigit(templateText.charAt(maxIndex)); ++maxIndex )
	                    {
	                        levelIndex += templateText.charAt(maxIndex);
	                    }
	                    if ( index > 0 )
	                        newlabel += templateText.substring(0,index);
	                    if (levelIndex.length() > 0)
	                    {
	                        // Placeholders are 1-based, so %N reads values[N-1] and the definition
	                        // of level N-1.
	                        int i = Integer.parseInt(levelIndex);
	                        templateText = templateText.substring(maxIndex);
	                        levels = resolveLevels(m_numId, i - 1); // Labels counts from 1...
	                        lvl = levels[0];
	                        XListLevel lvl_p = levels[1];

	                        // A bullet level referenced from the template adds nothing for its
	                        // placeholder.
	                        if ( ! "bullet".equals(pickNumFormat(lvl,lvl_p)) )
	                        {
	                            if ( newlabel.trim().equals(SECTION_LEVEL_PREFIX) )
	                            {
	                                // The shown value is counter + start - 1: counter 2 with start
	                                // 5 gives 6.
	                                newlabel += JustificationMap.format((Integer)values.get(i - 1) + pickStart(lvl,lvl_p) - 1,"decimal");
	                            }
	                            else
	                                newlabel += JustificationMap.format((Integer)values.get(i - 1) + pickStart(lvl,lvl_p) - 1,pickNumFormat(lvl,lvl_p));
	                        }
	                    }
	                    else
	                    {
	                        newlabel += templateText;
	                        templateText = "";
	                    }
	                }  
            	}
            	
            	setLabel(newlabel);
        	}
            // Runs even when no numbering exists; any Throwable is only logged, leaving the label
            // as it was.
            finishParse();
        }
        catch (Throwable e)
        {
            AppLog.logError("Error in ListProperties.init: ", e);
        }
    }

    private XListLevel[] resolveLevels(int numID, int level )
    {
    	return findLevels(numID, level, document);
    }
    
    /**
     * Returns {numbering level, abstract level}. When the numbering defines neither and its
     * abstract numbering links to a numbering style, the loop takes the numId of that style's list
     * properties and tries again. A numId with no numbering gives {null, null}.
     */
    public static XListLevel[] findLevels(int numID, int level, ParseContext2 document )
    {
    	XListLevel lvl = null;
    	XListLevel lvl_parent = null;
	    while ( true )
	    {
	        XListLevel l_lvl = null;
	        Numbering numbering = null;
	        lvl_parent = null;
	        if ( ( numbering = document.getNumbering(numID)) != null )
	        {
	            AbstractNumbering l_abstractNumbering = document.getAbstractNumbering(numbering.getAbstractNumId());
	            l_lvl = numbering.getListLevel(level); // May be null
	            lvl_parent = l_abstractNumbering.getListLevel(level); //May be null
	            if ( (l_lvl == null) && (lvl_parent == null) && (l_abstractNumbering.getNumStyleLink() != null) )
	            {
	                // Follow the numbering style link to the numbering it refers to.
	                Style l_lvl_desc_style = null;
	                l_lvl_desc_style = document.getStyleSheet().getStyle(l_abstractNumbering.getNumStyleLink());
	                NumberingReference prop = l_lvl_desc_style.getListProperties();
	                numID = prop.getNumId();
	            }
	            else
	            {
	                lvl = l_lvl;
	                break;
	            }
	        }
	        else
	            break;
	    }
	    return new XListLevel[] { lvl, lvl_parent };
    }
    
    private static String pickLevelText(XListLevel lvl, XListLevel lvl_parent )
    {
        if ( (lvl_parent != null) && (lvl_parent.getLevelText() != null) )
            return lvl_parent.getLevelText();
        else
            return lvl.getLevelText();
    }

    /**
     * inheritListFromStyle uses this to get its own clone of a style's list properties before
     * binding document and state to it.
     */
    public final XListProperties getParentList()
    {
    	return (XListProperties)super.clone();
    }
    
    @Override
    public void parseBody()
    {
        // Level -1 defaults to 0; the parent must be paragraph properties, which then hold this as
        // their numbering reference.
        if ( m_level == -1 )
            m_level = 0;
        ( (XParagraphProperties)parent).setNumberingReference((NumberingReference)this);
    }
    
    public final void setNumberingState(BlockStore numberingState )
    {
        this.numberingState = numberingState;
    }

    public final void setDocument(ParseContext2 document )
    {
        this.document = document;
    }
    
    public final void registerParagraph(XParagraph paragraph )
    {
        // Paragraphs that are not list items leave the shared state unchanged.
        if ( !paragraph.isListItem() )
        {
            return;
        }
        
        XListLevel [] levels = resolveLevels(m_numId, m_level);
        XListLevel lvl = levels[0];
        XListLevel lvl_p = levels[1];
        Integer lvl_level = null;
        // lvl_level, the parent level that later stops the backward scan, comes from the abstract
        // level first, then the override, and may stay null.
        if ( lvl_p != null )
        {
            lvl_level = lvl_p.getParentLevel();
            lvl_p.getStart();
        }
        else if ( lvl != null )
        {
            lvl_level = lvl.getParentLevel();
            lvl.getStart();
        }
        else
        {
            AppLog.errorMessage("XListProperties: lvl is null, lvl_parent is null");
        }
        
        BlockStore numberingState = this.numberingState;
        int numID = m_numId;
        int level = m_level;
        // Section registering
        SectionInfo section_info = (SectionInfo)numberingState.sections.get(numID);
        // One SectionInfo per numId, created here on first use and shared by every paragraph using
        // that numId through the same BlockStore.
        if ( section_info == null )
        {
            section_info  = new SectionInfo();
            numberingState.sections.put(numID, section_info );
        }
        
        // Level info registering.
        LevelEntry lvl_up = section_info.current;
        int record_num = 1;
        ArrayList lvl_values = new ArrayList();
        // Counters of the outer levels are copied from the current entry, defaulting to 1.
        for (int i = 0; i < level; ++i )
        {
            lvl_values.add( (lvl_up != null) && (lvl_up.values.size() > i) ? lvl_up.values.get(i) : 1 );
        }
        // Scans registered entries newest first, and the first one at this level or deeper
        // continues the count. After entries at levels 0 [1], 1 [1,1] and 1 [1,2], a level-1 item
        // gets 3 and a level-0 item gets 2. Without a parent level, a shallower entry stops the
        // scan and the count restarts at 1. With a nonzero parent level, an entry at or above it
        // stops the scan. With parent level 0, shallower entries never stop it.
        for (int i = section_info.count - 1; i >= 0; --i)
        {
            LevelEntry entry = (LevelEntry)section_info.entries.get(i);
            if ( entry.level >= level )
            {   
                record_num = (Integer)entry.values.get(level) + 1;
                break;
            }
            else if ( lvl_level == null )
            {
                if ( entry.level <= (level - 1) )
                    break;
            }
            else if ( (lvl_level != 0) && (entry.level <= lvl_level) )
                break;
        }
        lvl_values.add(record_num);
        section_info.current = new LevelEntry(level, lvl_values);
        
        // Slots past count, left by resetFrom without clear, are overwritten in place; otherwise
        // the lists grow. count is the logical length.
        if ( section_info.count < section_info.entries.size() )
        {
        	section_info.entries.set(section_info.count, section_info.current);
            section_info.paragraphs.set(section_info.count, paragraph);
        }
        else
        {
        	section_info.entries.add(section_info.current);
            section_info.paragraphs.add(paragraph);
        }
        ++section_info.count;

        // Kept so refreshLabels can rebuild the label later.
        this.level = section_info.current.values;
        formatLabel(this.level);
    }
    
    /**
     * With from null the state rewinds to the start. Otherwise it rewinds to just after from: with
     * paragraphs [A, B, C] and from B, index is 2, count becomes 2, current is B's entry, and
     * clear drops C. A from not in the list gives index 0, which rewinds to the start and, with
     * clear, removes everything.
     */
    public final void resetFrom(XParagraph from, boolean clear )
    {
        BlockStore numberingState = this.numberingState;
        int numID = m_numId;
        SectionInfo section_info = (SectionInfo)numberingState.sections.get(numID );
        if ( section_info != null )
        {
            if ( from == null )
            {
                if ( clear )
                {
                    section_info.paragraphs.clear();
                    section_info.entries.clear();
                }
                section_info.current = null;
                section_info.count = 0;
            }
            else
            {
                int index = 1 + section_info.paragraphs.indexOf(from);
                int sz = section_info.paragraphs.size();
                if ( clear && index < sz )
                {
                    section_info.paragraphs.subList(index,sz).clear();
                    section_info.entries.subList(index,sz).clear();
                }
                if ( index > 0 )
                {
                    section_info.current = (LevelEntry)section_info.entries.get(index - 1);
                    section_info.count = index;
                }
                else
                {
                    section_info.current = null;
                    section_info.count = 0;
                }
            }
        }
    }
    
    public final void refreshLabels()
    {
        // Does nothing until a paragraph has been registered.
        if ( level != null )
            formatLabel(level);
    }
    
    @Override
    public Object clone()
    {
    	return (XListProperties)super.clone();
    }
}
