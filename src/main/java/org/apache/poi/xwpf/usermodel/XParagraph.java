/*
 * A paragraph block holding its properties, an ordered list of character runs and one character
 * buffer shared by them. addRun moves a run's visible, non-field text to the end of the buffer and
 * records its offset in startAt. Each run's text therefore spans from its offset to the next
 * positioned run's offset. getContents returns the buffer and the positioned runs, with visible
 * field titles substituted and offsets shifted to match. parseBody takes the properties child,
 * inherits list settings from the paragraph style and registers the block.
 */
package org.apache.poi.xwpf.usermodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.Style;
import org.apache.poi.xwpf.model.XPOIBlock;
import org.xmlpull.v1.XmlPullParser;

import unnamed.HexUtils;
import unnamed.NumberingReference;
import unnamed.PackageContext;
import unnamed.ParseContext2;
import unnamed.TextRunInfo;

public class XParagraph extends XPOIBlock
{
	private static final long serialVersionUID = 6874130129202360836L;

	/**
	 * Shared by every paragraph built through createEmpty, which skips creating its own
	 * properties.
	 */
	private static XParagraphProperties defaultProps = new XParagraphProperties();
	
	private XParagraphProperties props;
	private ArrayList runs;
	/**
	 * Concatenated text of the runs that addRun moved; replaced by a larger array on each append.
	 */
	private char[] text = HexUtils.EMPTY_CHARS;
	/**
	 * Set by a numId of 0 or below, or by suppressList, and stops list inheritance from the style.
	 */
	private transient boolean listSuppressed;
	private NumberingReference listProps;
	private ArrayList hyperLinks;
	private final ArrayList fieldObjects = new ArrayList();
	private Object linkObjects;
	
	private void init(boolean init)
	{
		this.props = init ? new XParagraphProperties() : defaultProps;
		this.runs = new ArrayList();
		this.hyperLinks = new ArrayList();
	}
	
	public XParagraph()
	{
		super();
		init(true);
	}

    public XParagraph( PackageContext pc, ParseContext2 receiver )
    {
    	this(pc, receiver, true);
    }
    
    public XParagraph( PackageContext pc, ParseContext2 receiver, final String text )
    {
    	this(pc, receiver);
    	addRun(new XCharacterRun(text));
    }

	private XParagraph( PackageContext pc, ParseContext2 receiver, boolean init )
	{
		super(pc, receiver);
		init(init);
	}

    /**
     * A run is kept only if it covers at least one character, measured to the next run's startAt
     * or to the text end, unless the text is empty. With starts 0, 4, 4 and 6 characters, the
     * middle run covers none and is dropped, and the last covers 2.
     */
    public XParagraph(	PackageContext pc, ParseContext2 receiver, char[] text,
                XCharacterRun [] runs, XParagraphProperties paragraphProperties, NumberingReference listProperties)
    {
        super(pc, receiver );
        this.props = paragraphProperties;
        this.listProps = listProperties;
        this.hyperLinks = new ArrayList();

        this.text = text;
        this.runs = new ArrayList(runs.length);
        for(int i = 0; i < runs.length; ++i)
        {
        	XCharacterRun r = runs[i];
            int len = (i < (runs.length - 1))
                ? runs[i + 1].startAt - r.startAt
                : text.length - r.startAt;
            if ( text.length <= 0 || len != 0 )
            {
                r.setParagraph(this);
                this.runs.add(r);
            }
        }
    }

    public XParagraph( XmlPullParser xml, PackageContext pc, ParseContext2 receiver )
    {
    	super(xml, pc, receiver);
    	init(true);
    }

	/**
	 * Runs with startAt -1 have no place in the buffer and are skipped.
	 */
	private XCharacterRun findNextRun(int index)
	{
	    XCharacterRun nextRun = null;
	    for(int i = index + 1; i < runs.size(); ++i)
	    {
	        nextRun = (XCharacterRun)runs.get(i);
	        if ( nextRun.startAt != -1 )
	        {
	            break;
	        }
	        nextRun = null;
	    }
	    return nextRun;
	}

    public static XParagraph createEmpty( PackageContext pc, ParseContext2 receiver)
    {
        XParagraph p = new XParagraph(pc, receiver, false);
        return p;
    }

	public static boolean isLinked()
    {
        return false;
    }

	public final  int getTextLength()
    {
        return text.length;
    }
    
    public final int addHyperLink(HyperLink hyperLink )
    {
        hyperLinks.add(hyperLink);
        // The returned id is the list position; indexOf finds the first equal entry.
        return hyperLinks.indexOf(hyperLink); // That`s the ID!
    }

    public final NumberingReference getListProps()
    {
        return listProps;
    }

    public final Object getLinkObjects()
    {
        return linkObjects;
    }

    /**
     * Uses getContents, so visible field titles appear in place of their columns.
     */
    public final String getText()
    {
        return new String((char[])getContents()[0]);
    }

    public final String getRunText(XCharacterRun run )
    {
        int runIx = runs.indexOf(run);
        if (runIx == -1)
        {
            throw new IllegalStateException("no such run in paragraph");
        }

        // With runs starting at 0 and 5 in an 8-character buffer, the first gets columns 0 to 4
        // and the second 5 to 7.
        XCharacterRun lastRun = findNextRun(runIx);
        return (lastRun != null)
            ? new String(text, run.startAt,
                lastRun.startAt - run.startAt)
            : new String(text, run.startAt,
                text.length - run.startAt);
    }

    public final ArrayList getFieldObjects()
    {
        return fieldObjects;
    }

    public final List getRuns()
    {
        return runs;
    }

    public final XParagraphProperties getProps()
    {
        return props;
    }

    @Override
    public final void parseBody()
    {
    	super.parseBody();
    	
    	// If several property children exist, the last one is kept.
    	if( children != null )
    	{
    		for(Iterator iter = children.iterator(); iter.hasNext();)
    		{
    			 XPOIStubObject item = (XPOIStubObject)iter.next();
    			 if( item instanceof XParagraphProperties )
				 {
					props = (XParagraphProperties)item;
				 }
    			 
    		}
    	}
    	
    	// Order matters: properties are set first, list inheritance reads their style id, and
    	// finishInit registers the finished block.
    	finishParse();
        inheritListFromStyle();
        
        finishInit();
    }
    
	public final void setListProps(NumberingReference listProps )
    {
        // A numId of 0 or below suppresses the list without storing it; an unknown numId is
        // ignored; null clears the reference.
        if ( listProps != null ) 
        {
            int numId = listProps.getNumId();
            if ( numId <= 0 )
            {
                listSuppressed = true;
                return;
            }
            else if ( document.getNumbering(numId) == null )
                return; // Paragraph should only refer to existing Numbering...
        }
        this.listProps = listProps;
    }

    public final void setFieldObjects(ArrayList fieldObjects )
    {
        this.fieldObjects.clear();
        this.fieldObjects.addAll(fieldObjects);
    }

    public final void addRun(XCharacterRun run )
    {
    	runs.add(run);
        run.setParagraph(this);
        // Field runs stay out of the buffer, as do hidden or empty runs and runs whose paragraph
        // properties have isAutoSpaceDN set.
        boolean isField = run.getType() == 3;

        // Visible non-field text is moved into the paragraph text buffer.
        if ( !run.isHidden() && !isField && run.getText() != null && run.getText().length() != 0 &&
        		!run.getParagraphProperties().isAutoSpaceDN() )
        {
        	// The run's text is appended at the buffer end and then cleared, so it lives only in
        	// the buffer: buffer "Hi" plus run "there" gives "Hithere" with startAt 2.
        	int column = text.length;
        	int start = column;
            String oldText = run.getText();
            if ( oldText != null )
            {
                int oldlen = oldText.length();
                if ( oldlen != 0 )
                {
                    int len = text.length;
                    char[] s = new char[len + oldlen];
                    if ( len > 0 )
                        System.arraycopy(text, 0, s, 0, len);
                    text = s;
                    oldText.getChars(0, oldlen, s, len);
                }
            }
            run.startAt   = start;
            run.setText("");
        }
    }

    public final void setProps(XParagraphProperties props ) 
    {
        this.props = props;
    }

    public final boolean isListSuppressed()
    {
        return listSuppressed;
    }

    /**
     * Returns {char[] text, XCharacterRun[] runs}, listing only runs with a buffer position.
     */
    public final Object[] getContents()
    {
    	//Pack a set of XCharacterRuns of this paragraph
    	ArrayList finalRuns = new ArrayList();
    	for(int i = 0; i < runs.size(); ++i)
    	{
    		if(((XCharacterRun)runs.get(i)).startAt != -1)
    			finalRuns.add((XCharacterRun)runs.get(i));
    	}
    	
    	if(fieldObjects != null && fieldObjects.size() > 0)
    	{
    		StringBuilder newText = new StringBuilder();
    		newText.append(text);
    		
    		int lastDelta = 0;
    		// Fields must be in ascending column order: lastDelta moves later positions by each
    		// earlier length change. Replacing columns 2 to 5 with a 5-character title moves later
    		// positions by +2. The runs move with the text: a run starting inside the replaced
    		// columns is dropped, and a later one is moved on a copy.
    		for(int ctr = 0; ctr < fieldObjects.size(); ++ctr)
    		{
    			TextRunInfo fieldObject = (TextRunInfo)fieldObjects.get(ctr);
    			
    			// Invisible fields leave the text and runs unchanged.
    			if(fieldObject.visible)
    			{
	    			// columnIndex and span are the start and exclusive end of the replaced
	    			// columns, both moved by lastDelta.
	    			newText.replace(fieldObject.columnIndex + lastDelta
	                        , fieldObject.span + lastDelta
	                        , fieldObject.title);
	    			int delta = fieldObject.title.length() - (fieldObject.span - fieldObject.columnIndex);
	    			for(int i = finalRuns.size() - 1; i >= 0; --i)
	    			{
	    				XCharacterRun run = (XCharacterRun)finalRuns.get(i);
	    				// A run starting at or past the field's end is shifted; one starting
	    				// exactly at the field's first column stays unmoved.
	    				if(run.startAt >= fieldObject.span + lastDelta)
	    				{
	    					run = run.copy();
	    					run.startAt += delta;
	    					finalRuns.set(i, run);
	    				}
	    				else if(run.startAt > fieldObject.columnIndex + lastDelta)
	    					finalRuns.remove(i);
	    			}
	    			lastDelta += delta;
    			}
    		}
    		
    		char[] newCharArray = new char[ newText.length() ];
    		newText.getChars(0, newText.length(), newCharArray, 0);
    		
    	return new Object[]{ newCharArray, finalRuns.toArray(new XCharacterRun[0])};
        }
    	
    	// Without fields the live buffer is returned, not a copy.
    	return new Object[]{ text, finalRuns.toArray(new XCharacterRun[0])};
    }

    public final String getStyleName()
    {
        return props.getStyleId();
    }
    
    public final void setLinkObjects(Object linkObjects )
    {
        this.linkObjects = linkObjects;
    }
    
    public final List getHyperLinks()
    {
        return hyperLinks;
    }
    
    /**
     * A list item needs list properties and either no section properties or at least one run.
     */
    public final boolean isListItem()
    {
        return listProps != null
            && (	(props.getSectionProperties() == null)	||
                    ((runs != null) && (runs.size() > 0)) );
    }
    
    public final void finishInit()
    {
		// Nested blocks get a shared id but are not registered.
		if (!document.isNested())
		{
		    assignSharedId();
		    registerBlock();
		}
		else
		{
		    assignSharedId();		
		}
    }

    /**
     * Takes list settings from the paragraph's style, or from the document's default paragraph
     * style when none is set; the style's numId must be above 0.
     */
    public final void inheritListFromStyle()
    {
        if ( listProps == null && ! listSuppressed ) // If list is suppressed, we do not take list from style...
        {
            String styleId = null;
            
            if ( props.getStyleId() != null )
                styleId = props.getStyleId();
            else
            {
                // Fall back to the default style
                styleId = document.getStyleSheet().getDefaultParagraphStyleId();
            }
            
            if ( styleId != null )
            {
                Style style = document.getStyleSheet().getStyle(styleId);
                if ( style != null )
                {
                    if ( style.getListProperties() != null && style.getListProperties().getNumId() > 0 )
                    {
                    	listProps = (XListProperties)style.getListProperties();
                    	// A copy of the style's list properties is taken, then the document
                    	// and numbering state are bound to it.
                    	listProps = ((XListProperties)listProps).getParentList();                    	
                        // Level -1 on the copy becomes 0.
                        if ( listProps.getLevel() == -1 )
                            ((XListProperties)listProps).setLevel(0);
                        ((XListProperties)listProps).setDocument(document);
                        ((XListProperties)listProps).setNumberingState(document.getBlockStore());
                    }
                }
            }
        }
    }
    			
	public final void suppressList()
	{
	    listSuppressed = true;
	}
	
	@Override
	public String toString()
	{
		StringBuilder res = new StringBuilder();
		int i = 0;
		// Lists each run on its own line, prefixed by its index.
		for(Iterator iter = runs.iterator(); iter.hasNext();)
		{
			XCharacterRun run = (XCharacterRun)iter.next();
			
			res.append("\n");
			res.append(i);
			res.append(": ");
			res.append(run);
			
			++i;
		}
		
		return res.toString();
	}

	/**
	 * A paragraph is its own last paragraph.
	 */
	@Override
	public final XParagraph getLastParagraph()
	{
		return this;
	}
}
