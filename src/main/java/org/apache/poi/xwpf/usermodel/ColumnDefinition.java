/*
 * Holds a section's column layout: a count and spacing for equal-width columns, a separator flag,
 * an equal-width flag and a list of individual SingleColumn entries. parseStart reads the num,
 * sep, space and equalWidth attributes, and parseBody gathers the SingleColumn children into the
 * list. getColumnCount, getColumnWidth and getColumnSpace then choose between the per-column
 * entries and the equal-width values.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Column Definition
 */
public class ColumnDefinition extends XPOIStubObject implements Serializable
{
    private static final long serialVersionUID = 95297197008637140L;
    
    private int numberOfEqualWidthColumns;
    private int spacingBetweenEqualWidthColumns;
    private boolean drawLineBetweenColumns;
    /**
     * Null when the equalWidth attribute was absent; getEqualWidth reports that case as true.
     */
    private Boolean equalWidth;
    ArrayList columns = new ArrayList();
    
    public final void setDrawLineBetweenColumns( Boolean drawLine )
    {
        // drawLine must be non-null, since it is unboxed here.
        drawLineBetweenColumns = drawLine.booleanValue();
    }

    public final int getNumberOfEqualWidthColumns()
    {
        return numberOfEqualWidthColumns;
    }

    public final int getColumnWidth( int columnNumber )
    {
        // Returns 0 for an index past the end of the list, e.g. index 2 when two columns are
        // listed.
        return columnNumber < columns.size() ? 
                ( ( SingleColumn ) columns.get( columnNumber ) ).getColumnWidth() : 
                0;
    }

    public final Boolean getEqualWidth()
    {
        return equalWidth == null ? Boolean.valueOf( true ) : equalWidth;
    }
    
    public final ArrayList getColumns()
    {
        return columns;
    }
    
    public final void parseBody()
    {
        if( children != null ) {
            for( Iterator iter = children.iterator(); iter.hasNext(); ) {
                XPOIStubObject child = ( XPOIStubObject ) iter.next();
                // Children of other types are skipped, and SingleColumn entries keep their
                // document order.
                if( child instanceof SingleColumn )
                    columns.add( child );
            }
        }
    }

    public final void setNumberOfEqualWidthColumns( int numberOfColumns )
    {
        //Set the number of columns to equal width numberOfColumns
        this.numberOfEqualWidthColumns = numberOfColumns;
    }

    public final void addColumn( SingleColumn singleColumn )
    {
        columns.add( singleColumn );
    }

    public final void parseStart( XmlPullParser parser )
    {
        // The attributes below are read only after the base parseStart has run on the parser.
        super.parseStart( parser );
        
        String numberOfEqualWidthColumnsStr = getAttribute( "num" );
        if( numberOfEqualWidthColumnsStr != null )
            numberOfEqualWidthColumns = Integer.parseInt( numberOfEqualWidthColumnsStr );
        
        String drawLineBetweenColumnsStr = getAttribute( "sep" );
        if( drawLineBetweenColumnsStr != null )
            setDrawLineBetweenColumns( parseFlag( drawLineBetweenColumnsStr ) );
        
        String spacingBetweenEqualWidthColumnsStr = getAttribute( "space" );
        if( spacingBetweenEqualWidthColumnsStr != null )
            spacingBetweenEqualWidthColumns = Integer.parseInt( spacingBetweenEqualWidthColumnsStr );
        
        String equalWidthStr = getAttribute( "equalWidth" );
        if( equalWidthStr != null )
            equalWidth = parseFlag( equalWidthStr );
        
    }
    
    private static boolean parseFlag( String flagStr )
    {
        // Only "true" and "1" count as set; "on" and any other text give false.
        return ( "true".equals( flagStr ) || "1".equals( flagStr ) );
    }

    public final int getColumnCount()
    {
        // The column list is used only when equalWidth is explicitly false, so three SingleColumn
        // entries give 3 and an empty list gives 1. Otherwise the num value is returned, e.g. 2,
        // even if columns were listed.
        return ( equalWidth != null && !equalWidth.booleanValue() ) ? 
                ( columns.size() == 0 ? 1 : columns.size() ) : 
                numberOfEqualWidthColumns;
    }

    public final int getColumnSpace( int columnNumber )
    {
        // The equal-width spacing is the fallback when the index is past the per-column list, e.g.
        // index 3 with two entries.
        int returnVal = spacingBetweenEqualWidthColumns;
        if( columnNumber < columns.size() )
            returnVal = ( ( SingleColumn ) columns.get( columnNumber ) ).getColumnSpace();
        return returnVal;
    }

    public final Boolean getDrawLineBetweenColumns()
    {
        return drawLineBetweenColumns;
    }

    public final void setSpacingBetweenEqualWidthColumns( int spacingBetweenColumns )
    {
        //Set the Spacing between equal width columns to equal spacingBetweenColumns
        this.spacingBetweenEqualWidthColumns = spacingBetweenColumns;
    }

    public final int getSpacingBetweenEqualWidthColumns()
    {
        return spacingBetweenEqualWidthColumns;
    }

    public final void setEqualWidth( Boolean isEqualWidth )
    {
        this.equalWidth = isEqualWidth;
    }
}
