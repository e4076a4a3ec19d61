package org.apache.poi.xssf.usermodel;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.poi.commonxml.model.XPOIStubObject;

/**
 * Process-wide theme color table. The color data lives in static fields shared by every instance,
 * so clear() must run before a new theme is loaded.
 */
public class XPOIColorScheme extends XPOIStubObject
{
private static XPOIColorScheme      instance;

/**
 * &#160;a map which holds the declared color scheme colors by name
 */
private static HashMap              colorsByName                  = new HashMap();

/**
 * &#160;An {@link ArrayList} which holds the subset of {@link XPOIColorSchemeColor} beans which refer to Color elements
 * and which is addressable by an index
 */
private static ArrayList            colorList                     = new ArrayList();

private String                      colorSchemeName;

private String                      themeName;

private XPOIColorScheme()
    {
    super();
    }

/**
 * &#160;based on the index which is passed as a parameter,retrieves the color coded to that index from {@link #colorList}
 * @param index
 * values outside the bounds of the array will return black
 * @return
 */
public static XPOIColor getColor( int index )
    {
    // An index outside the list returns opaque black rather than throwing.
    if ( index < 0 || index >= colorList.size() )
	return new XPOIColor( ( short ) 255, ( short ) 0, ( short ) 0, ( short ) 0 );
    else
	return ( ( XPOIColorSchemeColor ) colorList.get( index ) ).toColor();
    }

public static synchronized XPOIColorScheme getInstance()
    {
    if ( instance == null )
	instance = new XPOIColorScheme();
    return instance;
    }

public static XPOIColorSchemeColor getColorByName( String key )
    {
    if ( colorsByName.containsKey( key ) )
	return ( XPOIColorSchemeColor ) colorsByName.get( key );
    else
	return null;
    }

/**
 * &#160;allows a color which is declared to be added to this {@link XPOIColorScheme} reference
 * @param key
 * @param color
 */
public static void addColor( String key, XPOIColorSchemeColor color )
    {
    // Duplicate keys are ignored, so the first color with a given name is kept.
    if ( !colorsByName.containsKey( key ) )
	{
	colorsByName.put( key, color );
	colorList.add( color );
	// once all twelve scheme colors are added, the dark and light entries are swapped
	if ( colorList.size() == 12 )
	    {
	    // Within the first twelve entries, positions 0 and 1 are swapped, as are 2 and 3. The
	    // entries filed under dk1/lt1 and dk2/lt2 are swapped by name to match. This runs only
	    // when the list reaches exactly twelve.
	    XPOIColorSchemeColor lt1 = ( XPOIColorSchemeColor ) colorList.get( 2 );
	    XPOIColorSchemeColor dk1 = ( XPOIColorSchemeColor ) colorList.get( 3 );
	    colorList.set( 2, dk1 );
	    colorList.set( 3, lt1 );
	    lt1 = ( XPOIColorSchemeColor ) colorList.get( 0 );
	    dk1 = ( XPOIColorSchemeColor ) colorList.get( 1 );
	    colorList.set( 0, dk1 );
	    colorList.set( 1, lt1 );
	    lt1 = ( XPOIColorSchemeColor ) colorsByName.remove( "dk1" );
	    dk1 = ( XPOIColorSchemeColor ) colorsByName.remove( "lt1" );
	    XPOIColorSchemeColor lt2 = ( XPOIColorSchemeColor ) colorsByName.remove( "dk2" );
	    XPOIColorSchemeColor dk2 = ( XPOIColorSchemeColor ) colorsByName.remove( "lt2" );
	    colorsByName.put( "dk1", dk1 );
	    colorsByName.put( "lt1", lt1 );
	    colorsByName.put( "dk2", dk2 );
	    colorsByName.put( "lt2", lt2 );
	    }
	}
    }

/**
 * &#160;clears the collection of defined color entries belong to this {@link XPOIColorScheme} definition
 */
public static void clear()
    {
    colorsByName.clear();
    colorList.clear();
    }

public final void setColorSchemeName( String colorSchemeName )
    {
    this.colorSchemeName = colorSchemeName;
    }

public final void setThemeName( String themeName )
    {
    this.themeName = themeName;
    }
}
